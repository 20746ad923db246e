/*
 * Holds a chat message pushed over the web socket after it changed, and converts it into the
 * domain UpdatedMessage. Only uuid and chat_uuid are required; every other field may be missing
 * and passes through as null. The caller passes in the WebSocketType, such as the one
 * ResponseWebSocketResource.transform yields, because the body has no event field of its own.
 */
package ai.gartetra.gartetra.data.api.response.ws

import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.MessageUpdateType
import ai.gartetra.gartetra.domain.model.chat.PastMessageId
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import ai.gartetra.gartetra.data.api.response.message.chat.Speaker
import ai.gartetra.gartetra.data.api.response.message.chat.transform
import com.squareup.moshi.Json
import java.util.Date

data class ResponseUpdatedChatMessage(
    @Json(name = "chat_uuid") val chatUuid: String,
    @Json(name = "content_type") val contentType: String?,
    @Json(name = "created_at") val createdAt: Date?,
    @Json(name = "edited") val edited: Boolean?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "speaker") val speaker: Speaker?,
    @Json(name = "text") val text: String?,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "voice_url") val voiceUrl: String?,
    @Json(name = "consuming_point") var consumingPoint: Int?,
) {
    /**
     * Builds the domain message field by field, and consuming_point is copied into
     * consumingPointToGenerateVoiceMessage. A null content_type gives a null type; otherwise its
     * text is looked up as a MessageType constant name.
     */
    fun transform(type: WebSocketType) = UpdatedMessage(
        updateType = try {
            // The lookup matches by constant name, so WebSocketType.edited maps to
            // MessageUpdateType.edited only if that constant exists. A name with no match, which
            // can include etc, falls to unknown.
            MessageUpdateType.valueOf(
                type.name
            )
        } catch (e: IllegalArgumentException) {
            MessageUpdateType.unknown
        },
        id = PastMessageId(uuid),
        chatId = chatUuid,
        type = if (contentType != null) MessageType.valueOf(contentType) else null,
        speaker = this.speaker?.transform(),
        text = this.text,
        imageUrl = this.imageUrl,
        createdAt = this.createdAt,
        voiceUrl = this.voiceUrl,
        isEdited = this.edited,
        consumingPointToGenerateVoiceMessage = this.consumingPoint
    )
}
