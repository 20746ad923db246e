/*
 * Moshi-decoded search query record, holding its creation time as an unparsed string beside the
 * text and uuid.
 */
package ai.gartetra.gartetra.data.api.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseSearchQuery(
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "uuid")
    val uuid: String
)
