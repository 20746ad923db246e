/*
 * Maps the created-chat JSON model to the domain Chat, filling in fields the response lacks with
 * local defaults.
 */
@file:JvmName("ChatKt")

package ai.gartetra.gartetra.data.api.response.group.create

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatType
import app.compat.TimeConverter
import java.util.Date

/**
 * Null name and imageUrl become empty strings. latestMessageCreatedAt is the moment of mapping,
 * the unread count starts at 0, and iconData is null. An unknown type string makes
 * ChatType.valueOf throw.
 */
fun Chat.transform(timeConverter: TimeConverter) = ai.gartetra.gartetra.domain.model.chat.Chat(
    chatId = ChatId(uuid),
    type = ChatType.valueOf(type),
    name = name.orEmpty(),
    iconUrl = imageUrl.orEmpty(),
    memberIds = memberUuids.map { AccountId(it) },
    updatedAt = timeConverter.toDate(updatedAt),
    createdAt = timeConverter.toDate(createdAt),
    latestMessageCreatedAt = Date(),
    unreadMessageCount = 0,
    iconData = null
)
