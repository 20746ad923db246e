/*
 * Turns status into a SituationLikeStatus by exact string match.
 */
package ai.gartetra.gartetra.data.api.response.situation.update

import ai.gartetra.gartetra.domain.model.situation.SituationLikeStatus

/**
 * Any other value, even one with different casing, throws IllegalArgumentException.
 */
fun ResponseUpdateSituationLiked.transform() = when (status) {
    "situation_liked" -> SituationLikeStatus.LIKED
    "situation_like_deleted" -> SituationLikeStatus.DELETED
    else -> throw IllegalArgumentException()
}
