package ai.gartetra.gartetra.domain.model.chat

import java.util.Date

/**
 * 更新されたメッセージ
 */
data class UpdatedMessage(
    val updateType: MessageUpdateType,
    val id: PastMessageId,
    val chatId: String,
    val type: MessageType?,
    val speaker: Speaker?,
    val text: String?,
    val imageUrl: String?,
    val createdAt: Date?,
    val voiceUrl: String?,
    val isEdited: Boolean?,
    val consumingPointToGenerateVoiceMessage: Int?
)
