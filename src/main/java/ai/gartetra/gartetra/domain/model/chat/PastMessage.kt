package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.SignedInUser
import java.util.Date

/**
 * 過去のメッセージ
 */
data class PastMessage(
    val id: PastMessageId,
    val type: MessageType,
    val speaker: Speaker,
    val text: String,
    val thoughtText: String?,
    val imageUrl: String?,
    val imageCaption: String?,
    val chatId: String,
    val readCount: Int,
    val read: Boolean,
    val liked: Boolean,
    val edited: Boolean,
    val editable: Boolean,
    val adDisplay: Boolean,
    val createdAt: Date,
    val voiceUrl: String?,
    val voiceChatId: String?,
    val voiceChatDuration: VoiceChatDuration?,
    val consumingPoint: Int?
)

/**
 * thoughtText, imageCaption and voiceUrl are not carried into MessageModel, and editingImage
 * always starts as null.
 */
fun PastMessage.transform(signedInUser: SignedInUser): MessageModel =
    MessageModel(
        id = id.value,
        type = type,
        text = text,
        resourceUrl = imageUrl,
        sender = speaker,
        createdAt = createdAt,
        isRead = read,
        readCount = readCount,
        isLiked = liked,
        isEdited = edited,
        isEditable = editable,
        displayAd = adDisplay,
        voiceChatId = voiceChatId,
        voiceChatDuration = voiceChatDuration,
        consumingPointToGenerateVoiceMessage = consumingPoint,
        editingImage = null
    ).apply {
        /**
         * Ownership is set from the signed-in user's id after construction, so the result depends
         * on who is signed in.
         */
        setIsMine(signedInUser.id)
    }
