/*
 * Carries a single per-user boolean flag, promptAppRating, as an immutable value.
 */
package ai.gartetra.gartetra.domain.model.user

data class UserMetadata(
    val promptAppRating: Boolean
)
