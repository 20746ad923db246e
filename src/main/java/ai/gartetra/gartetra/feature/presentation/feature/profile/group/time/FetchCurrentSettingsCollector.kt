/*
 * Applies each Resource state of a chat-profile load to the reply-time view model's UI state.
 * Loading turns progress on. Success turns it off and stores the profile, and Failure turns it off
 * and may emit an error event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import resource.Resource

internal suspend fun FetchCurrentSettingsCollector(
    viewModel: ReplyTimeSettingsViewModel,
    resource: Resource<ChatProfile>,
) {
    when (resource) {
        is Resource.Loading -> {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isProgress = true
            )
        }

        is Resource.Success -> {
            val currentState = viewModel.uiState.value
            // The display and registered times both start from the loaded minimum and maximum
            // response times.
            viewModel.mutableUiState.value = currentState.copy(
                isProgress = false,
                chatProfile = resource.data,
                displayMinTime = resource.data.minResponseTime,
                displayMaxTime = resource.data.maxResponseTime,
                registeredMinTime = resource.data.minResponseTime,
                registeredMaxTime = resource.data.maxResponseTime
            )
        }

        is Resource.Failure -> {
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                isProgress = false
            )
            val errorMessage = viewModel.toErrorMessage(resource.throwable)
            // When no message is produced, nothing is emitted and only the progress flag is reset.
            if (errorMessage != null) {
                viewModel.events.emit(
                    ReplyTimeSettingsViewModel.ViewEvent.ErrorEvent(errorMessage)
                )
            }
        }
    }
}
