@file:JvmName("ResponseChatListKt")

package ai.gartetra.gartetra.data.api.response.chat

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatType
import ai.gartetra.gartetra.domain.model.chat.LatestMessageType
import ai.gartetra.gartetra.domain.model.chat.PastMessageId
import app.compat.TimeConverter

fun ResponseChatList.transform(
    timeConverter: TimeConverter
): Chat {
    return Chat(
        id = ChatId(this.chatUuid),
        type = ChatType.valueOf(this.type),
        name = this.name,
        imageUrl = this.imageUrl,
        latestMessageId = this.latestMessageUuid?.let { PastMessageId(it) },
        latestMessage = this.latestMessageText,
        latestMessageType = this.latestMessageType?.let { LatestMessageType.valueOf(it) },
        latestMessageAt = timeConverter.toDate(this.latestMessageCreatedAt ?: this.createdAt),
        memberAccountIds = this.memberUuids.map { AccountId(it) },
        unreadCount = this.unreadCount,
        updatedAt = timeConverter.toDate(this.updatedAt),
        createdAt = timeConverter.toDate(this.createdAt),
        mutedAt = null
    )
}
