/*
 * Fixes the JVM class name for this file's top-level function, which turns a start-call response
 * into a domain Call.
 */
@file:JvmName("ResponseStartCallKt")

package ai.gartetra.gartetra.data.api.response.message.call

import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.search.MessageId
import app.compat.TimeConverter

/**
 * The response holds no chat id, so the caller supplies it.
 */
fun ResponseStartCall.transform(chatId: ChatId, timeConverter: TimeConverter) : Call {
    // Arguments go by position, so their order must match Call's constructor.
    return Call(
        chatId,
        CallId(callUuid),
        MessageId(messageUuid),
        timeConverter.convert(createdAt)
    )
}
