/*
 * Click handler that marks the sheet as expanded in the view model; the edit-mode flag is left
 * unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

class EnableEditModeAction(
    private val viewModel: GroupMemberListViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.setSheetExpanded(true)
    }
}
