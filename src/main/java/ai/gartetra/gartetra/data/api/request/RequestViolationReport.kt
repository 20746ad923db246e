package ai.gartetra.gartetra.data.api.request

import oi.Json
import oi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestViolationReport(
    @Json(name = "report_type")
    val reportType: String,
    @Json(name = "text")
    val text: String,
)
