/*
 * Moshi JSON model for an in-chat message search result, with a mapping from each hit to
 * PastMessage.
 */
package ai.gartetra.gartetra.data.api.response.message.search.inchat

import ai.gartetra.gartetra.domain.model.chat.PastMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.compat.TimeConverter

@JsonClass(generateAdapter = true)
data class ResponseSearchMessageInChat(
    @Json(name = "messages") val messages: List<Message>,
    @Json(name = "tmp_uuid") val tmpUuid: String
)

/**
 * Each message gets the same TimeConverter; tmp_uuid passes through unchanged as the second value.
 */
fun ResponseSearchMessageInChat.transform(timeConverter: TimeConverter): Pair<List<PastMessage>, String> = Pair(
    messages.map { it.transform(timeConverter) },
    tmpUuid
)
