package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import timber.log.Timber

class DeleteMemberAction(
    private val viewModel: GroupMemberListViewModel,
    private val account: Account,
) : () -> Unit {

    override fun invoke() {
        // A Timber tag applies only to the next log call, so it must come directly before it.
        Timber.tag("#GMLVM")
        Timber.d("deleteMemberButtonClicked. account = $account")
        // Only the currently selected member can be deleted, and not while a deletion is running.
        if (!viewModel.uiState.value.isDeleting && account.id == viewModel.uiState.value.selectedAccount?.id) {
            viewModel.deleteAccounts(listOf(account), false)
        }
    }
}
