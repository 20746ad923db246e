/*
 * Lists the kinds of notification and maps their lowercase string codes to enum constants.
 */
package ai.gartetra.gartetra.domain.model.notofication

enum class NotificationType {
    FOLLOWED,
    FOLLOW_REQUESTED,
    MEMBER_ADDED,
    DATA_LIKED,
    DATA_COMMENTED,
    DATA_COMMENT_REPLIED,
    UNKNOWN;

    companion object{
        /**
         * Matching is exact and case-sensitive, so "Followed" or any unlisted code maps to
         * UNKNOWN.
         */
        fun transform(value: String): NotificationType {
            return when(value) {
                "data_commented" -> DATA_COMMENTED
                "data_comment_replied" -> DATA_COMMENT_REPLIED
                "member_added" -> MEMBER_ADDED
                "followed" -> FOLLOWED
                "follow_requested" -> FOLLOW_REQUESTED
                "data_liked" -> DATA_LIKED
                else -> UNKNOWN
            }
        }
    }
}
