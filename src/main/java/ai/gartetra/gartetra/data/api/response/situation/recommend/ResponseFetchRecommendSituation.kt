/*
 * Decodes a situations array, each element through ResponseSituation's adapter, alongside a
 * tmp_uuid string.
 */
package ai.gartetra.gartetra.data.api.response.situation.recommend

import ai.gartetra.gartetra.data.api.response.situation.ResponseSituation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class ResponseFetchRecommendSituation(
    @Json(name = "situations")
    val situations: List<ResponseSituation>,
    @Json(name = "tmp_uuid")
    val tmpUuid: String,
)
