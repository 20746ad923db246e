package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.runtime.MutableState

/**
 * Hides the dialog by setting its visibility to false.
 */
class HideDialogAction(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // Hides the dialog with no other effect; setting the state true shows it again.
        visibleState.value = false
    }
}
