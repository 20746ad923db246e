/*
 * A zero-argument action that does nothing, for callers that need one.
 */
package ai.gartetra.gartetra.feature.presentation.voice

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
