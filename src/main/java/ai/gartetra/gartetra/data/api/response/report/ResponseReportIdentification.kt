/*
 * Holds the parsed JSON reply to a report identification request; status must be present, but the
 * uuid may be null.
 */
package ai.gartetra.gartetra.data.api.response.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseReportIdentification(
    @Json(name = "status") val status: String,
    @Json(name = "report_identification_uuid") val reportIdentificationUuid: String?
)
