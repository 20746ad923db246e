package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import resource.Resource

internal class ReplyTimeSettingsFetchCollector(private val viewModel: ReplyTimeSettingsViewModel) {

    suspend fun collect(result: Resource<ChatProfile>) {
        when (result) {
            is Resource.Profile -> viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = true)
            is Resource.PresetReply -> {
                val min = result.data.minResponseTime
                val max = result.data.maxResponseTime
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    chatProfile = result.data,
                    isProgress = false,
                    tempMin = min,
                    tempMax = max,
                    selectedMin = min,
                    selectedMax = max,
                )
            }
            is Resource.Failure -> {
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(isProgress = false)
                viewModel.toErrorMessage(result.throwable)?.let { viewModel.mutableEvents.emit(ReplyTimeSettingsViewModel.UiEvent.ShowError(it)) }
            }
        }
    }
}
