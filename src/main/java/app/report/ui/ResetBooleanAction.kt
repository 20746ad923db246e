/*
 * Callback that sets the held Boolean state to false on every call, whatever its current value.
 */
package app.report.ui

import androidx.compose.runtime.MutableState

class ResetBooleanAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
