/*
 * Tap callback that ignores the tap offset and acts the same on every tap.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

// Clears the current focus on a tap.
internal class SelectionDismissHandler(
    private val focusManager: FocusManager,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // With force false, a component that has captured focus keeps it.
        focusManager.clearFocus(false)
    }
}
