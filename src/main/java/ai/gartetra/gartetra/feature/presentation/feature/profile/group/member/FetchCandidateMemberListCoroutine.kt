/*
 * Applies each Resource state of a candidate-member fetch to the view model's state. Loading
 * raises isFetchingCandidateMembers. Success stores the accounts and the chatId captured at
 * construction, then clears the flag. Failure clears the flag and emits ErrorText only when
 * errorMessage yields a message. Every write copies the current state, so fields not named in the
 * copy keep their values.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.account.Account
import ai.gartetra.gartetra.domain.model.chat.ChatId
import resource.Resource

class FetchCandidateMemberListCoroutine(
    private val viewModel: GroupMemberListViewModel,
    private val chatId: ChatId,
) {
    suspend operator fun invoke(result: Resource<List<Account>>) {
        when(result) {
            is Resource.Success -> {
                viewModel.mutableState.value = viewModel.state.value.copy(
                    chatId = chatId,
                    candidateMembers = result.value,
                    isFetchingCandidateMembers = false
                )
            }

            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isFetchingCandidateMembers = true)
            }

            is Resource.Failure -> {
                // The chatId is recorded even on failure, but candidateMembers keeps whatever it
                // held before.
                viewModel.mutableState.value = viewModel.state.value.copy(
                    chatId = chatId,
                    isFetchingCandidateMembers = false
                )
                val message = viewModel.errorMessage(result.exception)
                if (message != null) {
                    viewModel.event.emit(GroupMemberListViewModel.Event.ErrorText(message))
                }
            }
        }
    }
}
