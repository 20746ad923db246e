/*
 * Holds the parsed feature request reply; both fields are non-null, so the generated adapter
 * rejects JSON that lacks either one.
 */
package ai.gartetra.gartetra.data.api.response.report.feature

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseFeatureRequest(
    @Json(name = "feature_request_uuid") val featureRequestUuid: String,
    @Json(name = "status") val status: String
)
