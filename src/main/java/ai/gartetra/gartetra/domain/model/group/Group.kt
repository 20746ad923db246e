/*
 * Describes a group together with its chat and creator; name is nullable because a null name marks
 * the group as deleted.
 */
package ai.gartetra.gartetra.domain.model.group

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.ai.Creator
import ai.gartetra.gartetra.domain.model.chat.ChatId
import java.util.Date

data class Group(
    val createdAt: Date,
    val imageUrl: String,
    val lang: AccountLanguage,
    val membersCount: Int,
    val name: String?,
    val chatId: ChatId,
    val creator: Creator
) {
    /**
     * Recomputed on each read: a null name gives true, but an empty string gives false.
     */
    val isDeleted: Boolean get() = name == null
}
