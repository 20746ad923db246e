/*
 * Flips the overflow menu flag: it reads isOverflowMenuState and writes back the opposite, so true
 * becomes false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user


class ToggleEditModeAction(
    private val viewModel: UserProfileViewModel
): Function0<Unit>{

    override fun invoke() {
        viewModel.setOverflowMenuState(!viewModel.state.value.isOverflowMenuState)
    }
}
