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
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isCreatingGroup = true
                )
            }

            is Resource.Success -> {
                // Reset the form once the group exists, then open it
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isCreatingGroup = false,
                    creatingGroup = CreatingGroup(),
                    nameErrorMessage = "",
                    selectedImage = null,
                    selectedMembers = emptyList()
                )
                viewModel.mutableEvents.emit(
                    CreateGroupViewModel.ChatListEvent.NavigateToGroup(
                        value.data.id.value
                    )
                )
            }

            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isCreatingGroup = false
                )
                viewModel.toErrorMessage(value.exception)?.let { message ->
                    viewModel.mutableEvents.emit(CreateGroupViewModel.ChatListEvent.ShowError(message))
                }
            }

        }


    }
}
