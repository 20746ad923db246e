/*
 * Maps each loading, success or failure result for the chat profile onto the settings view model's
 * UI state, and on failure also emits an error event.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import resource.Resource

internal class ReplyTimeSettingsFetchCollector(private val viewModel: ReplyTimeSettingsViewModel) {

    suspend fun collect(result: Resource<ChatProfile>) {
        // Loading only sets isProgress, so fields from an earlier success stay in place.
        when (result) {
            is Resource.Loading -> viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = true)
            is Resource.Success -> {
                // For example, minResponseTime 5 and maxResponseTime 30 set both the display and
                // the registered min/max to 5 and 30.
                val min = result.data.minResponseTime
                val max = result.data.maxResponseTime
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    chatProfile = result.data,
                    isProgress = false,
                    displayMinTime = min,
                    displayMaxTime = max,
                    registeredMinTime = min,
                    registeredMaxTime = max,
                )
            }
            is Resource.Failure -> {
                // Progress is cleared before the error is emitted, so the state is settled by the
                // time the event is handled.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
                viewModel.toErrorMessage(result.throwable)?.let { viewModel.mutableEvents.emit(ReplyTimeSettingsViewModel.UiEvent.ShowError(it)) }
            }
        }
    }
}
