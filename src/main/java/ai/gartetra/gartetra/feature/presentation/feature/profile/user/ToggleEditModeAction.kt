package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import kotlin.jvm.functions.Function0

class ToggleEditModeAction(
    private val viewModel: UserProfileViewModel
): Function0<Unit>{

    override fun invoke() {
        viewModel.setOverflowMenuState(!viewModel.state.value.isOverflowMenuState)
    }
}
