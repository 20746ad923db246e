/*
 * Relationship subtype whose isFollower argument becomes the base isFollowed flag.
 */
package ai.gartetra.gartetra.domain.model.account

/**
 * Only the name differs; every flag is forwarded unchanged.
 */
class CreatingRelationship(
    isBlocking: Boolean,
    isFollowing: Boolean,
    isFollower: Boolean,
    isRequesting: Boolean,
    isRequested: Boolean,
) : Relationship(
    isBlocking = isBlocking,
    isFollowing = isFollowing,
    isFollowed = isFollower,
    isRequesting = isRequesting,
    isRequested = isRequested,
)
