/*
 * Holds the parsed bug report reply; unlike the violation reply, its uuid is non-null, so JSON
 * without it fails to parse.
 */
package ai.gartetra.gartetra.data.api.response.report.bug

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseBugReport(
    @Json(name = "bug_report_uuid") val bugReportUuid: String,
    @Json(name = "status") val status: String
)
