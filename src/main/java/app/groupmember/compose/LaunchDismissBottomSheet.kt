/*
 * Closes the bottom sheet by launching a coroutine on the given scope. The coroutine first clears
 * the view model's visibility flag and then hides the sheet state.
 */
package app.groupmember.compose

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.GroupMemberListViewModel
import app.ui.scaffold.AICreateFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchDismissBottomSheet(
    private val viewModel: GroupMemberListViewModel,
    private val sheetState: AICreateFormState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            viewModel.setBottomSheetVisible(false)
            sheetState.validator.hide()
            Unit
        }
    }
}
