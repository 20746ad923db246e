@file:JvmName("ResponseChatMessageKt")

package ai.gartetra.gartetra.data.api.response.message

import ai.gartetra.gartetra.data.api.response.message.chat.transform
import ai.gartetra.gartetra.data.api.response.message.search.inchat.transform
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessageId
import app.compat.TimeConverter

/**
 * Extension function to transform a [ResponseChatMessage] to a [PastMessage].
 *
 * @param timeConverter The converter used to turn the creation time string into a date.
 * @return A [PastMessage] object containing the transformed data.
 */
fun ResponseChatMessage.transform(timeConverter: TimeConverter): PastMessage = PastMessage(
    id = PastMessageId(uuid),
    type = MessageType.valueOf(contentType),
    speaker = speaker.transform(),
    text = text,
    null,
    imageUrl = imageUrl,
    imageCaption = imageCaption,
    chatId = chatUuid,
    readCount = readCount,
    read = read,
    liked = liked,
    edited = edited,
    editable = editable,
    adDisplay = adDisplay,
    createdAt = timeConverter.toDate(createdAt),
    voiceUrl = voiceUrl,
    voiceChatId = callUuid,
    voiceChatDuration = callTime?.transform(),
    consumingPoint = consumingPoint
)
