/*
 * Copies each focus event's isFocused into the shared flag, overwriting the previous value.
 */
package ai.gartetra.gartetra.feature.presentation.feature.campaigns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangedHandler(
    private val focused: MutableState<Boolean>
): (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        focused.value = it.isFocused
    }
}
