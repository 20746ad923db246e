/*
 * Click handler that flips edit mode by reading the current flag from uiState at tap time and
 * writing its inverse.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

class ToggleEditModeAction(
    private val viewModel: GroupMemberListViewModel
) : () -> Unit {

    override fun invoke() {
        val targetMode = !viewModel.uiState.value.isEditModeEnabled
        viewModel.setEditModeEnabled(targetMode)
    }
}
