/*
 * Maps a parsed incoming voice message onto the domain IncomingVoiceMessage. The caller supplies
 * the message type, and the TimeConverter turns the raw timestamp into a date.
 */
@file:JvmName("ResponseIncomeVoiceMessageKt")

package ai.gartetra.gartetra.data.api.response.voice

import ai.gartetra.gartetra.data.api.response.message.chat.transform
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage

import app.compat.TimeConverter

fun ResponseIncomeVoiceMessage.transform(
    timeConverter: TimeConverter,
    messageType: MessageType? = null
): IncomingVoiceMessage {
    // The parsed content_type string is not passed on. The type comes only from messageType, so it
    // is null unless the caller gives one. A missing speaker also stays null.
    return IncomingVoiceMessage(
        uuid,
        messageType,
        speaker?.transform(),
        text,
        voiceUrl,
        chatId,
        callId,
        timeConverter.toDate(createdAt),
        displayAd,
        consumingPoint
    )
}
