/*
 * Decodes, via Moshi's generated adapter, one category's list of AIs with its start and last
 * recsys uuids; transform turns it into a domain FeaturedAIResult.
 */
package ai.gartetra.gartetra.data.api.response.ai.categories

import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import ai.gartetra.gartetra.domain.model.ai.RecsysId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseGetAIByCategoryId(
    @Json(name = "ai") val ai: List<ResponseGetAIByCategoryIdAI>,
    @Json(name = "start_recsys_ai_uuid") val startRecsysAIUuid: String,
    @Json(name = "last_recsys_ai_uuid") val lastRecsysAIUuid: String,
) {
    fun transform(): FeaturedAIResult {
        // Arguments are positional, so their order must match FeaturedAIResult's constructor:
        // items, then the start id, then the last id.
        return FeaturedAIResult(
            ai.map { it.transform() },
            RecsysId(startRecsysAIUuid),
            RecsysId(lastRecsysAIUuid)
        )
    }
}
