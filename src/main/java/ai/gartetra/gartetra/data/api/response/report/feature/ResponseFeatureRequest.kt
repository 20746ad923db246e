package ai.gartetra.gartetra.data.api.response.report.feature

import oi.Json
import oi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseFeatureRequest(
    @Json(name = "feature_request_uuid") val featureRequestUuid: String,
    @Json(name = "status") val status: String
)
