/*
 * Holds one chat message with its sender, content and display flags, and derives type and playback
 * checks from them. isAIMessage, canPlay* and isImage are computed once at construction, while
 * isText and isNgWord are recomputed on each read. isMine stays false until setIsMine is called.
 * updateImage and updateText return copies that carry a new type and a cleared like flag.
 */
package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.account.AccountType
import android.graphics.Bitmap
import android.net.Uri
import java.util.Date

data class MessageModel(
    val id: String,
    val type: MessageType,
    val text: String? = null,
    val resourceUrl: String? = null,
    val sender: Speaker,
    val createdAt: Date,
    var isRead: Boolean,
    var readCount: Int,
    var isLiked: Boolean,
    var isEdited: Boolean,
    var isEditable: Boolean,
    var displayAd: Boolean,
    val voiceChatId: String?,
    val voiceChatDuration: VoiceChatDuration?,
    val consumingPointToGenerateVoiceMessage: Int?,
    var isFirstMessageInDate: Boolean = false,
    var sendingImage: Uri? = null,
    var editingImage: Uri?,
    var pendingBitmap: Bitmap? = null,
    var isPlaying: Boolean? = null
) {
    var isMine: Boolean = false
    val isAIMessage: Boolean = sender.type == AccountType.ai
    val isText: Boolean
        get() = when (type) {
            MessageType.user_text, MessageType.ai_text, MessageType.ai_text_voice -> true
            else -> false
        }
    /**
     * hasOldVoice and hasNewVoice come from the sender, so both flags stay fixed for this instance
     * even if the type changes later.
     */
    val canPlayOldVoice: Boolean = isText && sender.hasOldVoice
    val canPlayNewVoice: Boolean = isText && sender.hasNewVoice
    val canPlayVoice = canPlayOldVoice || canPlayNewVoice

    // Evaluated once at construction, from the image sources present at that time
    val isImage: Boolean = when (type) {
        MessageType.user_image, MessageType.ai_image -> {
            resourceUrl != null || editingImage != null || pendingBitmap != null
        }
        else -> false
    }
    val isNgWord: Boolean
        get() = when (type) {
            MessageType.ai_ng_call, MessageType.ai_ng_text -> true
            else -> false
        }

    fun setIsMine(myselfId: String) {
        // Compares the sender's id value with the given id; call this again on every copy, because
        // copy() runs only the primary constructor and resets isMine to false.
        isMine = sender.id.value == myselfId
    }

    fun updateImage(newImage: String, isEdited: Boolean): MessageModel {
        // The type is forced to ai_image even when the message was user_image.
        return this.copy(
            resourceUrl = newImage,
            type = MessageType.ai_image,
            isLiked = false,
            isEdited = isEdited,
        )
    }

    fun updateText(
        newText: String,
        isEdited: Boolean,
        consumingPointToGenerateVoiceMessage: Int?
    ): MessageModel {
        // Clearing editingImage and setting the type to ai_text makes the copy's isText true and,
        // by the same rule, isImage false.
        return this.copy(
            text = newText,
            type = MessageType.ai_text,
            isLiked = false,
            isEdited = isEdited,
            consumingPointToGenerateVoiceMessage = consumingPointToGenerateVoiceMessage,
            editingImage = null
        )
    }
}
