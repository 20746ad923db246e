/*
 * Describes a change to the chat with this id; its fields mirror ChatProfile.update's parameters,
 * where null keeps a value unchanged.
 */
package ai.gartetra.gartetra.domain.model.chat

import android.net.Uri

data class ChatProfileUpdateCommand(
    val id: ChatId,
    var name: String?,
    var iconData: Uri? = null,
    var wallPaperData: Uri? = null,
    var isMute: Boolean?,
    var isHidden: Boolean?,
    var minResponseTimeInSec: Int?,
    var maxResponseTimeInSec: Int?,
)
