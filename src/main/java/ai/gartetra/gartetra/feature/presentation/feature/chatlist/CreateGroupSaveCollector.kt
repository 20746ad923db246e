/*
 * Maps each state of a group-creation request onto the view model: loading marks the form as
 * creating, success clears the form and emits navigation to the new chat's id, and failure clears
 * the flag and may emit an error. It writes the view model's mutable state and event stream
 * directly.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.group.CreatingGroup
import resource.Resource

class CreateGroupSaveCollector(
    private val viewModel: CreateGroupViewModel
) : suspend (Resource<Chat>) -> Unit {
    override suspend fun invoke(value: Resource<Chat>) {
        when (value) {
            is Resource.Loading -> {
                // Copies the current state so only the creating flag changes.
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    isCreating = true
                )
            }

            is Resource.Success -> {
                // Reset the form once the group exists, then open it
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    isCreating = false,
                    creatingGroup = CreatingGroup(),
                    nameErrorMessage = "",
                    selectedMember = emptyList()
                )
                // Emitted after the reset, so the form is already cleared when this event is sent.
                viewModel._events.emit(
                    CreateGroupViewModel.ChatListEvent.NavigateToGroup(
                        value.data.id
                    )
                )
            }

            is Resource.Failure -> {
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    isCreating = false
                )
                // When the failure carries no exception, no error event is emitted.
                value.exception?.let { viewModel.toErrorMessage(it) }?.let { message ->
                    viewModel._events.emit(CreateGroupViewModel.ChatListEvent.ShowError(message))
                }
            }

        }


    }
}
