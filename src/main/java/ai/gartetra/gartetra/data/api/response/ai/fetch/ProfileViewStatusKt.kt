/*
 * Turns the response's relationship flags into the domain AccountRelationship.
 */
package ai.gartetra.gartetra.data.api.response.ai.fetch

import ai.gartetra.gartetra.domain.model.account.AccountRelationship

fun ProfileViewStatus.transform(): AccountRelationship {
    // Order differs from the response class: isFollowing precedes isFollowed and isRequesting
    // precedes isRequested, matching AccountRelationship's positional parameters.
    return AccountRelationship(
        isBlocking,
        isFollowing,
        isFollowed,
        isRequesting,
        isRequested
    )
}
