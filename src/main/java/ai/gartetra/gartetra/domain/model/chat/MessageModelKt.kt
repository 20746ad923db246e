/*
 * Maps a chat message to a search Message, filling the fields the chat model lacks with null or
 * fixed values: a missing text becomes an empty string and the language is always ja.
 */
@file:JvmName("MessageModelKt")

package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.domain.model.search.MessageId

fun MessageModel.transform(chatId: ChatId): Message {
    return Message(
        MessageId(this.id),
        this.type,
        this.sender,
        this.text ?: "",
        AccountLanguage.ja,
        null,
        null,
        chatId,
        this.readCount,
        this.isRead,
        this.isLiked,
        this.isEdited,
        this.isEditable,
        this.createdAt,
        this.displayAd,
        null,
        null,
        this.consumingPointToGenerateVoiceMessage
    )
}
