/*
 * Maps the chat from a create response into the domain Chat. Message fields are left null, the
 * unread count is zero, and the latest-message time is the moment of conversion.
 */
@file:JvmName("ChatKt")

package ai.gartetra.gartetra.data.api.response.chat.create

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatType
import app.compat.TimeConverter
import java.util.Date

fun Chat.transform(
    timeConverter: TimeConverter
): ai.gartetra.gartetra.domain.model.chat.Chat {
    // The domain Chat is fully qualified because this package has its own Chat. latestMessageId is
    // omitted, so the domain class's default applies.
    return ai.gartetra.gartetra.domain.model.chat.Chat(
        chatId = ChatId(this.uuid),
        type = ChatType.valueOf(this.type),
        name = this.name,
        iconUrl = this.imageUrl,
        latestMessageText = null,
        latestMessageType = null,
        latestMessageCreatedAt = Date(),
        memberIds = this.memberUuids.map { AccountId(it) },
        unreadMessageCount = 0,
        updatedAt = timeConverter.toDate(this.updatedAt),
        createdAt = timeConverter.toDate(this.createdAt),
        iconData = null
    )
}
