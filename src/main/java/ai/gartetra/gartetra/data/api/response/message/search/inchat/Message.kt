/*
 * Describes one message in an in-chat search result and maps it to the domain PastMessage. The
 * mapping converts the nested speaker and call time with their own transform functions and
 * resolves content_type to a MessageType. It parses created_at with the given TimeConverter. All
 * non-null properties must be present in the JSON for parsing to succeed.
 */
package ai.gartetra.gartetra.data.api.response.message.search.inchat

import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessageId
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.compat.TimeConverter

@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "ad_display") val adDisplay: Boolean,
    @Json(name = "call_ended_at") val callEndedAt: String?,
    @Json(name = "call_time") val callTime: CallTime?,
    @Json(name = "call_uuid") val callUuid: String?,
    @Json(name = "chat_uuid") val chatUuid: String,
    @Json(name = "content_type") val contentType: String,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "editable") val editable: Boolean,
    @Json(name = "edited") val edited: Boolean,
    @Json(name = "image_caption") val imageCaption: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "lang") val lang: String,
    @Json(name = "liked") val liked: Boolean,
    @Json(name = "point") val point: Int,
    @Json(name = "read") val read: Boolean,
    @Json(name = "read_count") val readCount: Int,
    @Json(name = "speaker") val speaker: Speaker,
    @Json(name = "text") val text: String?,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "voice_url") val voiceUrl: String?,
    @Json(name = "consuming_point") var consumingPoint: Int?
)

/**
 * MessageType.valueOf throws IllegalArgumentException for any content_type that is not an exact
 * constant name, so one such message makes the whole conversion throw.
 */
fun Message.transform(timeConverter: TimeConverter) = PastMessage(
    id = PastMessageId(uuid),
    type = MessageType.valueOf(contentType),
    speaker = speaker.transform(),
    text = text.orEmpty(),
    thoughtText = null,
    imageUrl = imageUrl,
    imageCaption = imageCaption,
    chatId = chatUuid,
    readCount = readCount,
    read = read,
    liked = liked,
    edited = edited,
    editable = editable,
    adDisplay = adDisplay,
    createdAt = timeConverter.toDate(createdAt),
    voiceUrl = voiceUrl,
    voiceChatId = callUuid,
    voiceChatDuration = callTime?.transform(),
    consumingPoint = consumingPoint
)
