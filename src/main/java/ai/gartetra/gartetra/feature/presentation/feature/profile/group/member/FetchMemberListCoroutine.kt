/*
 * Applies each Resource state of a chat-profile fetch to the view model's member list. Loading
 * raises isFetchingMembers. Success stores the chatId and the member accounts, then clears the
 * flag. Failure splits by exception: one specific application error code sets a not-found flag and
 * emits ErrorResource, while any other failure only clears the flag and emits ErrorText. In both
 * failure cases an event is sent only when errorMessage returns a non-null message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import resource.Resource
import exception.AirFriendException

class FetchMemberListCoroutine(
    private val viewModel: GroupMemberListViewModel,
    private val chatId: ChatId,
) {
    suspend operator fun invoke(result: Resource<ChatProfile>) {
        when(result) {
            is Resource.Success -> {
                // Each ChatProfile member entry is reduced to its account, so the stored list
                // keeps profile order and holds only Account values.
                viewModel.mutableState.value = viewModel.state.value.copy(
                    chatId = chatId,
                    members = result.value.member.map { it.account },
                    isFetchingMembers = false
                )
            }

            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isFetchingMembers = true)
            }

            is Resource.Failure -> {
                // Only an AppException whose error code is 4 takes this branch; any other
                // exception type, or any other code, falls to the else branch.
                if (
                    result.exception is AirFriendException.AppException
                    && result.exception.error.code == 4
                ) {
                    viewModel.mutableState.value = viewModel.state.value.copy(
                        isFetchingMembers = false,
                        isCommunityNotFound = true
                    )
                    val message = viewModel.errorMessage(result.exception)
                    if (message != null) {
                        viewModel.event.emit(GroupMemberListViewModel.Event.ErrorResource(message))
                    }
                } else {
                    // Unlike the success path, chatId is not updated here.
                    viewModel.mutableState.value = viewModel.state.value.copy(isFetchingMembers = false)
                    val message = viewModel.errorMessage(result.exception)
                    if (message != null) {
                        viewModel.event.emit(GroupMemberListViewModel.Event.ErrorText(message))
                    }
                }
            }
        }
    }
}
