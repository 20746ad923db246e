/*
 * Maps a decoded call message into the domain CallMessage, wrapping raw uuids in typed id classes
 * and parsing the timestamp through the given TimeConverter.
 */
@file:JvmName("ResponseGetCallKt")

package ai.gartetra.gartetra.data.api.response.call

import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.call.CallMessageId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageType
import app.compat.TimeConverter

/**
 * contentType must exactly match a MessageType constant name or valueOf throws
 * IllegalArgumentException; a null text becomes an empty string, while voiceUrl stays nullable.
 */
fun ResponseGetCall.transform(
    timeConverter: TimeConverter,
) = CallMessage(
    chatMessageId = CallMessageId(uuid),
    type = MessageType.valueOf(contentType),
    speaker = speaker.transform(),
    text = text ?: "",
    voiceUrl = voiceUrl,
    chatId = ChatId(chatUuid),
    callId = CallId(callUuid),
    createdAt = timeConverter.toDate(createdAt),
)
