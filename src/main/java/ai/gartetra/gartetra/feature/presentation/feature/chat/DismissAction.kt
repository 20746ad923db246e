package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.runtime.MutableState

/**
 * Sets the visibility state to false without performing any other action.
 */
class DismissAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Only the visibility flag changes; nothing else is reset or confirmed.
        visibleState.value = false
    }
}
