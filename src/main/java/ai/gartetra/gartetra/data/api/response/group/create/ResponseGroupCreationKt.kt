/*
 * Turns a group-creation response into a pair of status and domain Chat.
 */
@file:JvmName("ResponseGroupCreationKt")

package ai.gartetra.gartetra.data.api.response.group.create

import app.compat.TimeConverter

/**
 * first is the status as received, and second is the chat mapped with the same timeConverter.
 */
fun ResponseGroupCreation.transform(
    timeConverter: TimeConverter
): Pair<String, ai.gartetra.gartetra.domain.model.chat.Chat> = Pair(
    status,
    chat.transform(timeConverter)
)
