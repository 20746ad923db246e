/*
 * Two like statuses for a situation: liked or deleted.
 */
package ai.gartetra.gartetra.domain.model.situation

enum class SituationLikeStatus {
    LIKED, DELETED
}
