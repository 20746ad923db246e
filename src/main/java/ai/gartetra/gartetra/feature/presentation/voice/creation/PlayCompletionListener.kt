/*
 * A () -> Unit callback whose invoke has no effect.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

internal object PlayCompletionListener : () -> Unit {
    override fun invoke() {
    }
}
