/*
 * Copies the one metadata flag unchanged into the domain UserMetadata model.
 */
package ai.gartetra.gartetra.data.api.response.user.metadata

import ai.gartetra.gartetra.domain.model.user.UserMetadata

fun ResponseGetUserMetadata.transform(): UserMetadata {
    return UserMetadata(
        promptAppRating = promptAppRating
    )
}
