/*
 * Immutable chat summary that doubles as a list item, using the chat ID's string as its list ID
 * and updatedAt as its criteria date. Applying a new latest message returns a copy with fresh
 * preview fields and leaves this instance unchanged.
 */
package ai.gartetra.gartetra.domain.model.chat

import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.account.AccountId
import android.net.Uri
import java.util.Date

data class Chat(
    val chatId: ChatId,
    val type: ChatType,
    val name: String,
    val iconUrl: String,
    val latestMessageId: PastMessageId? = null,
    val latestMessageText: String? = null,
    val latestMessageType: LatestMessageType? = null,
    val latestMessageCreatedAt: Date,
    val memberIds: List<AccountId>,
    val unreadMessageCount: Int,
    val updatedAt: Date,
    val createdAt: Date,
    val iconData: Uri?
) : ListModel {
    /**
     * Set from type when constructed, and copy() derives it again from the copied type.
     */
    var isGroupChat: Boolean = type == ChatType.group

    override val id: String
        get() = chatId.value
    override val criteriaDate: Date
        get() = updatedAt

    fun updateLatestMessage(latestMessage: LatestMessage): Chat =
        copy(
            latestMessageText = when (latestMessage.type) {
                // Call messages get an empty preview text instead of the message text, but their
                // type is still recorded.
                LatestMessageType.call -> ""
                else -> latestMessage.text
            },
            latestMessageType = latestMessage.type,
        )
}
