package app.report.ui

import c5.n1_2

class ResetBooleanAction(val state: n1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
