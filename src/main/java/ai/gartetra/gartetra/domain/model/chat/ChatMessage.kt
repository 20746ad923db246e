/*
 * Holds a chat's latest message text, time, and nullable chat and message types.
 */
package ai.gartetra.gartetra.domain.model.chat

import java.util.Date

data class ChatMessage(
    val chatId: ChatId,
    val chatType: ChatType?,
    val latestMessageText: String,
    val lastMessageType: LatestMessageType?,
    val lastMessageCreatedAt: Date
)
