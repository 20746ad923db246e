/*
 * Converts one chat entry from the chat-list API response into the domain Chat. It wraps raw uuids
 * in typed id classes and turns timestamp strings into dates through the supplied TimeConverter.
 */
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
    // ChatType.valueOf throws if the type string does not exactly match a constant name, and so
    // does LatestMessageType.valueOf for a non-null message type. A missing latest-message time
    // falls back to createdAt.
    return Chat(
        chatId = ChatId(this.chatUuid),
        type = ChatType.valueOf(this.type),
        name = this.name,
        iconUrl = this.imageUrl,
        latestMessageId = this.latestMessageUuid?.let { PastMessageId(it) },
        latestMessageText = this.latestMessageText,
        latestMessageType = this.latestMessageType?.let { LatestMessageType.valueOf(it) },
        latestMessageCreatedAt = timeConverter.toDate(this.latestMessageCreatedAt ?: this.createdAt),
        memberIds = this.memberUuids.map { AccountId(it) },
        unreadMessageCount = this.unreadCount,
        updatedAt = timeConverter.toDate(this.updatedAt),
        createdAt = timeConverter.toDate(this.createdAt),
        iconData = null
    )
}
