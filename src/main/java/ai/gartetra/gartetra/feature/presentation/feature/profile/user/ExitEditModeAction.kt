package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import kotlin.jvm.functions.Function0

class ExitEditModeAction(
    private val viewModel: UserProfileViewModel
):Function0<Unit>{

    override fun invoke() {
        viewModel.setOverflowMenuState(false)
    }
}
