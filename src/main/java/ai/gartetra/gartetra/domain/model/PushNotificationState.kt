/*
 * Records the push permission outcome; hasRequested is true once either flag is set.
 */
package ai.gartetra.gartetra.domain.model

data class PushNotificationState(
    val isAuthorized: Boolean,
    val isRefused: Boolean,
) {
    val hasRequested: Boolean = isAuthorized || isRefused
}
