/*
 * Click handler that clears the selected member by passing null to selectAccount.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

class DismissMemberSelectionAction(private val viewModel: GroupMemberListViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.selectAccount(null)
    }
}
