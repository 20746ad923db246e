/*
 * Closes the profile overflow menu by setting its view-model flag to false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user


class ExitEditModeAction(
    private val viewModel: UserProfileViewModel
):Function0<Unit>{

    override fun invoke() {
        viewModel.setOverflowMenuState(false)
    }
}
