/*
 * Holds the parsed JSON reply to a violation report submission; status must be present, but
 * report_uuid may be null.
 */
package ai.gartetra.gartetra.data.api.response.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseViolationReport(
    @Json(name = "status") val status: String,
    @Json(name = "report_uuid") val reportUuid: String?
)
