/*
 * Applies each state of a voice-deletion response to the view model. Loading sets the busy flag.
 * Success announces a null voice and clears both the registered voice and the busy flag. Failure
 * clears the busy flag and may post an error message.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import resource.Resource

internal suspend fun deleteVoiceCoroutine(
    viewModel: VoiceConfigurationViewModel,
    response: Resource<*>
) {
    when (response) {
        is Resource.Loading -> viewModel.mutableState.value =
            viewModel.state.value.copy(isLoading = true)

        is Resource.Success -> {
            viewModel.events
                .emit(VoiceConfigurationViewModel.UiEvent.VoiceEvent(null))
            viewModel.mutableState.value =
                viewModel.state.value.copy(registeredVoice = null, isLoading = false)
        }

        is Resource.Failure -> {
            viewModel.mutableState.value = viewModel.state.value.copy(isLoading = false)
            // No message is posted when toErrorMessage returns null for the exception.
            viewModel.toErrorMessage(exception = response.exception)?.let {
                viewModel.events
                    .emit(VoiceConfigurationViewModel.UiEvent.MessageEvent(message = it))
            }
        }
    }
}
