/*
 * Domain model for a message found by search, with a conversion to the chat PastMessage. The
 * conversion copies shared fields as they are, unwraps the ChatId and CallId wrappers to their
 * value, and rewraps the message ID as a PastMessageId.
 */
package ai.gartetra.gartetra.domain.model.search

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.call.CallDuration
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageType
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.PastMessageId
import ai.gartetra.gartetra.domain.model.chat.Speaker
import ai.gartetra.gartetra.domain.model.chat.VoiceChatDuration
import java.util.Date

/**
 * 検索でヒットしたメッセージ
 */
data class Message(
    val id: MessageId,
    val type: MessageType,
    val speaker: Speaker,
    val text: String,
    val lang: AccountLanguage,
    val voiceUrl: String?,
    val imageUrl: String?,
    val chatId: ChatId,
    val readCount: Int,
    val read: Boolean,
    val liked: Boolean,
    val edited: Boolean,
    val editable: Boolean,
    val createdAt: Date,
    val adDisplay: Boolean,
    val callId: CallId?,
    val callDuration: CallDuration?,
    val consumingPoint: Int?
)

/**
 * The fields a search hit lacks, thoughtText and imageCaption, are set to null, and lang is not
 * carried over. A call duration of h=1, m=2, s=3 becomes VoiceChatDuration(1, 2, 3); a null callId
 * or callDuration gives null.
 */
fun Message.transform(): PastMessage =
    PastMessage(
        id = PastMessageId(id.value),
        type = type,
        speaker = speaker,
        text = text,
        thoughtText = null,
        imageUrl = imageUrl,
        imageCaption = null,
        chatId = chatId.value,
        readCount = readCount,
        read = read,
        liked = liked,
        edited = edited,
        editable = editable,
        adDisplay = adDisplay,
        createdAt = createdAt,
        voiceUrl = voiceUrl,
        voiceChatId = callId?.value,
        voiceChatDuration = callDuration?.let { VoiceChatDuration(it.h, it.m, it.s) },
        consumingPoint = consumingPoint
    )
