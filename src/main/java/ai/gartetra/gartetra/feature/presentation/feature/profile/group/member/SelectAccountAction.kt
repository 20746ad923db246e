/*
 * Click handler that makes the given account the view model's selected member; DeleteMemberAction
 * checks this selection before deleting.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account

class SelectAccountAction(
    private val viewModel: GroupMemberListViewModel,
    private val account: Account
) : () -> Unit {

    override fun invoke() {
        viewModel.selectAccount(account)
    }
}
