/*
 * Turns a parsed call voice message into the domain IncomingCallVoiceMessage. It converts the
 * timestamp through TimeConverter and the language code into an AccountLanguage constant.
 */
@file:JvmName("ResponseIncomeCallVoiceMessageKt")

package ai.gartetra.gartetra.data.api.response.voice.call

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.MessageType

import app.compat.TimeConverter

fun ResponseIncomeCallVoiceMessage.transform(
    timeConverter: TimeConverter,
    messageType: MessageType? = null
): IncomingCallVoiceMessage {
    // AccountLanguage.valueOf needs lang to match a constant name exactly, case included.
    // Otherwise it throws IllegalArgumentException and the whole mapping fails. contentType is
    // dropped, and the type comes from the caller.
    return IncomingCallVoiceMessage(
        uuid,
        messageType,
        speaker.transform(),
        text,
        voiceUrl,
        chatUuid,
        callUuid,
        timeConverter.toDate(createdAt),
        adDisplay,
        AccountLanguage.valueOf(lang),
        point,
        editable
    )
}
