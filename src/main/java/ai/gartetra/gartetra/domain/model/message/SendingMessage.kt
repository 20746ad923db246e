/*
 * Holds one outgoing message addressed to a chat, with optional payloads.
 */
package ai.gartetra.gartetra.domain.model.message

import ai.gartetra.gartetra.domain.model.chat.MessageType

import android.graphics.Bitmap
import android.net.Uri

/**
 * sourceLabels has no default, so every caller must pass it, even as null.
 */
data class SendingMessage (
    val type: MessageType,
    val chatId: String,
    val callId: String? = null,
    val text: String? = null,
    val data: Uri? = null,
    val bitmap: Bitmap? = null,
    val sourceLabels: List<String>?
)
