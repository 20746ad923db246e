/*
 * Handles back presses on the member list by closing the innermost open state first: an expanded
 * sheet, then edit mode, and only when neither is active does it leave.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BackClickHandler(
    private val viewModel: GroupMemberListViewModel,
    private val scope: CoroutineScope,
    private val profileViewModel: GroupProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        // Branch order matters: with both flags set, one press only closes the sheet and edit mode
        // stays on.
        when {
            viewModel.uiState.value.isSheetExpanded -> {
                viewModel.setSheetExpanded(false)
            }
            viewModel.uiState.value.isEditModeEnabled -> {
                viewModel.setEditModeEnabled(false)
            }
            else -> {
                // Leaving runs in the supplied coroutine scope, so invoke returns without waiting
                // for navigateBack.
                scope.launch { navigateBack(profileViewModel) }
            }
        }
    }
}
