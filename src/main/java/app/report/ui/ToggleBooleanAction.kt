/*
 * Callback that flips the held Boolean state on each call, so false becomes true and true becomes
 * false.
 */
package app.report.ui

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        val current = state
        current.value = current.value.not()
    }
}
