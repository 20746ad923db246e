/*
 * Immutable situation record that serves lists through ListModel, with its id value as the id and
 * its creation date as the criteria date; like changes return updated copies.
 */
package ai.gartetra.gartetra.domain.model.situation

import ai.gartetra.gartetra.domain.model.ListModel
import ai.gartetra.gartetra.domain.model.account.AccountId
import java.util.Date

data class Situation(
        val situationId: SituationId,
        val title: String,
        val description: String,
        val imageUrl: String,
        val isLiked: Boolean,
        val likesCount: Int,
        val usersCount: Int,
        val createdAt: Date,
        val creatorId: AccountId? = null,
        val isMine: Boolean = false
) : ListModel {
    override val id: String
        get() = situationId.value

    override val criteriaDate: Date
        get() = createdAt

    /**
     * For example, likes 3 and not liked become 4 and liked.
     */
    fun addLike() = copy(isLiked = true, likesCount = likesCount + 1)
    /**
     * For example, likes 4 become 3 and isLiked becomes false.
     */
    fun removeLike() = copy(isLiked = false, likesCount = likesCount - 1)
}
