/*
 * Converts a decoded search message into the domain search Message by wrapping raw IDs, strings,
 * timestamps and call times in domain types.
 */
@file:JvmName("MessageKt")

package ai.gartetra.gartetra.data.api.response.message.search.all

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.call.CallDuration
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.search.MessageId
import app.compat.TimeConverter

fun Message.transform(
    timeConverter: TimeConverter,
): ai.gartetra.gartetra.domain.model.search.Message {
    // Arguments are positional, so their order must match the domain constructor. valueOf on
    // contentType and lang throws when the string is not a name it accepts. A null text becomes an
    // empty string.
    return ai.gartetra.gartetra.domain.model.search.Message(
        MessageId(uuid),
        MessageType.valueOf(contentType),
        speaker.transform(),
        text ?: "",
        AccountLanguage.valueOf(lang),
        voiceUrl,
        imageUrl,
        ChatId(chatUuid),
        readCount,
        read,
        liked,
        edited,
        editable,
        timeConverter.toDate(createdAt),
        adDisplay,
        callUuid?.let { CallId(it) },
        callTime?.let { CallDuration(it.h, it.m, it.s) },
        consumingPoint
    )
}
