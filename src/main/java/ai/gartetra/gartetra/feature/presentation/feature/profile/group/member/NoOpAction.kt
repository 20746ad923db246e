/*
 * Shared click handler that does nothing, for places that need a callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
