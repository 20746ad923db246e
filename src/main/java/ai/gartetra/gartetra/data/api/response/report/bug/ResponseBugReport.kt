package ai.gartetra.gartetra.data.api.response.report.bug

import oi.Json
import oi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseBugReport(
    @Json(name = "bug_report_uuid") val bugReportUuid: String,
    @Json(name = "status") val status: String
)
