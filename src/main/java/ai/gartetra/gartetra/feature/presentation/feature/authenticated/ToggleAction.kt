/*
 * Callback that flips the boolean held in toggleState each time it is called, based on its current
 * value.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.compose.runtime.MutableState

class ToggleAction(val toggleState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        toggleState.value = !toggleState.value
    }
}
