package ai.gartetra.gartetra.feature.presentation.feature.chat

import flows.collectIn
import app.ui.scaffold.AICreateFormState
import viewmodel.viewModelScope

suspend fun TutorialCompletionUpdate(formState: AICreateFormState, viewModel: ChatViewModel) {
    formState.validator.validate()

    if (viewModel.uiState.value.mode == ChatViewModel.ChatMode.TUTORIAL) {
        viewModel.uiState.value.tutorialStatus?.let { tutorialStatus ->
            val tutStatus = tutorialStatus.copy(isCompleted = true)
            viewModel.updateUiState {
                copy(
                    tutorialStatus = tutStatus,
                    showWallpaperSheet = false,
                    mode = ChatViewModel.ChatMode.NONE,
                )
            }

            viewModel.repository
                .updateTutorialStatus(
                    tutStatus,
                )
                .collectIn(viewModel.viewModelScope)
        }
    }
}
