/*
 * Converts the relationship flags into the domain AccountRelationship.
 */
@file:JvmName("ProfileViewStatusKt")

package ai.gartetra.gartetra.data.api.response.account.search

import ai.gartetra.gartetra.domain.model.account.AccountRelationship

/**
 * The arguments are positional and all Boolean, with isRequesting before isRequested. Their order
 * must match AccountRelationship's parameter order.
 */
fun ProfileViewStatus.transform(): AccountRelationship = AccountRelationship(
    isBlocking,
    isFollowing,
    isFollowed,
    isRequesting,
    isRequested
)
