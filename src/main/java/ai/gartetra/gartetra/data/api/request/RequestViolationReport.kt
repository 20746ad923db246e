/*
 * Sends a violation report as a report_type string plus free text, both required.
 */
package ai.gartetra.gartetra.data.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestViolationReport(
    @Json(name = "report_type")
    val reportType: String,
    @Json(name = "text")
    val text: String,
)
