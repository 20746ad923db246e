/*
 * Turns a create-chat response into a pair of its status and the chat mapped to the domain model.
 */
@file:JvmName("ResponseCreateChatKt")

package ai.gartetra.gartetra.data.api.response.chat.create

import app.compat.TimeConverter

fun ResponseCreateChat.transform(
    timeConverter: TimeConverter
): Pair<String, ai.gartetra.gartetra.domain.model.chat.Chat> {
    return Pair(
        first = this.status,
        second = this.chat.transform(timeConverter)
    )
}
