/*
 * Turns the raw status string into one of five known Status values by comparing it with each
 * value's own status string.
 */
package ai.gartetra.gartetra.data.api.response.user.relation

import ai.gartetra.gartetra.domain.model.account.Status
import exception.AirFriendException

fun ResponseRelationship.transform(): Status {
    // Matching is exact string equality, tried in the listed order. A string equal to none of the
    // five throws an ApiException with PARSE_FAILED rather than falling back to a default.
    return when (status) {
        Status.followed.status -> {
            Status.followed
        }

        Status.requestAdded.status -> {
            Status.requestAdded
        }

        Status.unfollowed.status -> {
            Status.unfollowed
        }

        Status.requestRemoved.status -> {
            Status.requestRemoved
        }

        Status.requestApproved.status -> {
            Status.requestApproved
        }

        else -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.PARSE_FAILED)
    }
}
