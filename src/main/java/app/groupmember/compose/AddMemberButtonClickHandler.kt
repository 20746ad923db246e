/*
 * Handles the add-member button by passing the accounts of the selected follows to the view model
 * with lastClicked set to true, then closing the add-member sheet.
 */
package app.groupmember.compose

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.GroupMemberListViewModel
import logging.AppLog
import app.ui.scaffold.AICreateFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddMemberButtonClickHandler(
    private val viewModel: GroupMemberListViewModel,
    private val sheetState: AICreateFormState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        AppLog.tag("#GMLVM")
        AppLog.log("addMemberButtonClicked")
        val selectedFollows = viewModel.uiState.value.selectedFollows
        viewModel.setSelectedAccounts(
            accounts = selectedFollows.map { follow ->
                follow.account
            },
            lastClicked = true
        )
        // The view model's visibility flag is cleared before the sheet state is hidden, and both
        // steps run in one coroutine on the given scope.
        scope.launch {
            viewModel.setAddMemberSheetVisible(false)
            sheetState.validator.hide()
        }
    }
}
