/*
 * Writes true into the held state on every call; CurrentVoiceCardContent remembers one instance
 * and hands it to VoiceItem.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import androidx.compose.runtime.MutableState

/**
 * Sets the supplied [MutableState] to true.
 */
internal class SetBooleanStateTrueAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
