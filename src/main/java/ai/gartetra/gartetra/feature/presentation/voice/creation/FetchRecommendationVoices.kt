/*
 * Maps each emission of the recommendation-voice request onto the `loadingCreation` flag. Success
 * also sets `isVoiceChatAccessible` to true. Failure clears loading, emits an error message when
 * one can be built, and logs the exception and error code.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import exception.AirFriendException
import resource.Resource
import logging.AppLog

private suspend fun VoiceConfigurationOnCreationViewModel.fetchRecommendationVoices(it: Resource<*>) {
    when (it) {
        is Resource.Loading -> {
            uiState.value = uiStateFlow.value.copy(
                loadingCreation = true,
            )
        }
        is Resource.Failure -> {
            uiState.value = uiStateFlow.value.copy(
                loadingCreation = false,
            )
            toErrorMessage(it.throwable)?.let {
                events.emit(VoiceConfigurationOnCreationViewModel.UiEvent.MessageEvent(it))
            }
            AppLog.log("getRecommendationVoice. error. exception = ${it.throwable} errorCode = ${it.errorCode}")
            // On a WebSocket error the current `changeVoiceConfigurationType` is copied into
            // `retryVoiceConfigurationType`.
            if (it.throwable is AirFriendException.WebSocketError) {
                uiState.value = uiStateFlow.value.copy(
                    retryVoiceConfigurationType = uiStateFlow.value.changeVoiceConfigurationType,
                )
            }
        }
        is Resource.Success -> {
            AppLog.log("getRecommendationVoice. success.")
            uiState.value = uiStateFlow.value.copy(
                loadingCreation = false,
                isVoiceChatAccessible = true,
            )
        }
    }
}
