package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import c5.n1_2

class ToggleAction(val toggleState: n1_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        toggleState.value = !toggleState.value
    }
}
