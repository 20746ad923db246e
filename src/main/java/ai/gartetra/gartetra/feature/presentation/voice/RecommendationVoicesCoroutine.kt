/*
 * Applies each state of a recommendation-voice response to the view model, using its own loading
 * flag rather than the main isLoading. Success clears that flag, marks recommendations as
 * successful and writes a log line. Failure clears the flag and may post an error message. It then
 * logs the exception with its error code, and for a web socket error it copies the current
 * recovery state into webSocketError.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import exception.AirFriendException
import logging.AppLog
import resource.Resource

internal suspend fun recommendationVoicesCoroutine(
    viewModel: VoiceConfigurationViewModel,
    response: Resource<*>
) {
    when (response) {
        is Resource.Loading -> viewModel.mutableState.value =
            viewModel.state.value.copy(isRecommendationVoiceLoading = true)

        is Resource.Success -> {
            AppLog.write("getRecommendationVoice. success.")
            viewModel.mutableState.value =
                viewModel.state.value.copy(
                    isRecommendationVoiceLoading = false,
                    isRecommendationsSuccess = true
                )
        }

        is Resource.Failure -> {
            viewModel.mutableState.value =
                viewModel.state.value.copy(isRecommendationVoiceLoading = false)
            viewModel.toErrorMessage(exception = response.exception)?.let {
                viewModel.events
                    .emit(VoiceConfigurationViewModel.UiEvent.MessageEvent(message = it))
            }
            val ex = response.exception
            AppLog.write("getRecommendationVoice. error. exception = $ex errorCode = ${response.errorCode}")
            // Only web socket failures set webSocketError; any other failure leaves it as it was.
            if (ex is AirFriendException.WebSocketError) {
                viewModel.mutableState.value =
                    viewModel.state.value.copy(
                        webSocketError = viewModel.state.value.recoveryState
                    )
            }
        }
    }
}
