/*
 * Holds one search-all response: the decoded messages plus the tmp_uuid string sent with them.
 */
package ai.gartetra.gartetra.data.api.response.message.search.all

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseSearchMessage(
    @Json(name = "messages")
    val messages: List<Message>,
    @Json(name = "tmp_uuid")
    val tmpUuid: String
)
