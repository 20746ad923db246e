package app.report.ui

import c5.n1_2

class ToggleBooleanAction(val state: n1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        val current = state
        current.value = current.value.not()
    }
}
