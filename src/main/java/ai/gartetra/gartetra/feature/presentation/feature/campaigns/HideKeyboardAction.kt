/*
 * Clears focus without forcing it, so outside taps can close the keyboard.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import androidx.compose.ui.focus.FocusManager

class HideKeyboardAction(
    private val keyboardController: FocusManager
) : () -> Unit {
    override fun invoke() {
        keyboardController.clearFocus(false)
    }
}
