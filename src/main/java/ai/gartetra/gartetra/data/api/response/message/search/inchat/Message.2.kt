package ai.gartetra.gartetra.data.api.response.message.search.inchat

import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessageId
import app.compat.TimeConverter

fun Message.transform(timeConverter: TimeConverter) = PastMessage(
    id = PastMessageId(uuid),
    contentType = MessageType.valueOf(contentType),
    speaker = speaker.transform(),
    text = text.orEmpty(),
    thoughtText = null,
    imageUrl = imageUrl,
    imageCaption = imageCaption,
    chatUuid = chatUuid,
    readCount = readCount,
    read = read,
    liked = liked,
    edited = edited,
    editable = editable,
    adDisplay = adDisplay,
    date = timeConverter.toDate(createdAt),
    voiceUrl = voiceUrl,
    voiceChatUuid = callUuid,
    voiceDuration = callTime?.transform(),
    consumingPoint = consumingPoint
)
