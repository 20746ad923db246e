/*
 * Applies the result of a member update to the view model's member list. Loading raises
 * isUpdatingMembers. Success edits the current members locally: when replace is true it adds the
 * given accounts, and when it is false it removes them. It then clears the selection and the count
 * filter, and emits MembersUpdated with the new size. Failure only clears the flag and emits
 * ErrorText when a message exists.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import resource.Resource

class UpdateMembersCoroutine(
    private val viewModel: GroupMemberListViewModel,
    private val replace: Boolean,
    private val accounts: List<Account>,
) {
    suspend operator fun invoke(result: Resource<Unit>) {
        when(result) {
            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isUpdatingMembers = true)
            }

            is Resource.Success -> {
                // Matching is by id value. Example: members [A, B] and accounts [B, C] give [A, B,
                // C] (size 3) when replace is true, and [A] (size 1) when it is false. A null
                // member list starts as empty.
                val members = if (replace) {
                    // Add the accounts that are not members yet
                    val members = viewModel.state.value.members?.toMutableList() ?: mutableListOf()
                    accounts.forEach { account ->
                        if (viewModel.state.value.members?.any { it.id.value == account.id.value } != true) {
                            members.add(account)
                        }
                    }
                    members
                } else {
                    // Remove the accounts that are members
                    val members = viewModel.state.value.members?.toMutableList() ?: mutableListOf()
                    accounts.forEach { account ->
                        val member = viewModel.state.value.members?.lastOrNull { it.id.value == account.id.value }
                        if (member != null) {
                            members.remove(member)
                        }
                    }
                    members
                }
                viewModel.mutableState.value = viewModel.state.value.copy(
                    members = members.toList(),
                    selectedAccounts = emptyList(),
                    memberCountFilter = null,
                    isUpdatingMembers = false,
                )
                // The event carries the count after the edit, not the number of accounts passed
                // in.
                viewModel.event.emit(GroupMemberListViewModel.Event.MembersUpdated(members.size))
            }

            is Resource.Failure -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isUpdatingMembers = false)
                val message = viewModel.errorMessage(result.exception)
                if (message != null) {
                    viewModel.event.emit(GroupMemberListViewModel.Event.ErrorText(message))
                }
            }
        }
    }
}
