/*
 * A no-argument callback that hides the clear panel by setting its shared flag to false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.runtime.MutableState

class ClearFlagAction(private val showClearPanel: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showClearPanel.value = false
    }
}
