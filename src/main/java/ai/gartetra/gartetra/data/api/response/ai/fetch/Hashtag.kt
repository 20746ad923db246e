/*
 * Moshi-decoded hashtag; createdAt stays a raw string until HashtagKt's transform parses it.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Hashtag(
    @Json(name = "term")
    val term: String,
    @Json(name = "created_at")
    val createdAt: String
)
