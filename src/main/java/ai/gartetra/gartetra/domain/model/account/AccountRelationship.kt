/*
 * Relationship subtype that passes each of its five flags, unchanged and by name, to the
 * Relationship constructor.
 */
package ai.gartetra.gartetra.domain.model.account

class AccountRelationship(
    isBlocking: Boolean,
    isFollowing: Boolean,
    isFollowed: Boolean,
    isRequesting: Boolean,
    isRequested: Boolean,
): Relationship(
    isBlocking = isBlocking,
    isFollowing = isFollowing,
    isFollowed = isFollowed,
    isRequesting = isRequesting,
    isRequested = isRequested,
)
