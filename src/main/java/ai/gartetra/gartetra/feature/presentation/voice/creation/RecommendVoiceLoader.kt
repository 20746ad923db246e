package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import exception.AirFriendException
import resource.Resource

/**
 * おすすめの声の要求の進み具合を画面の状態にする (声そのものは observeRecommendVoices から届く)。
 */
internal class RecommendVoiceLoader(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : suspend (Resource<Unit>) -> Unit {

    override suspend fun invoke(resource: Resource<Unit>) {
        val state = viewModel.uiStateFlow.value
        // The same request serves both the RECOMMEND and the recording screens. The mode at the
        // time of each emission decides which flags change.
        val isRecommend = state.voiceConfigurationType == StartMode.RECOMMEND
        when (resource) {
            is Resource.Loading -> {
                viewModel._uiState.value = if (isRecommend) {
                    state.copy(isRecommendProgress = true)
                } else {
                    state.copy(isRecordProgress = true)
                }
            }

            is Resource.Success -> {
                viewModel._uiState.value = if (isRecommend) {
                    // Success only means the request was accepted. The Waiting flag marks that the
                    // voices are still to arrive through observeRecommendVoices.
                    state.copy(isRecommendProgress = false, isRecommendWaiting = true)
                } else {
                    state.copy(isRecordProgress = false, isRecordWaiting = true)
                }
            }

            is Resource.Failure -> {
                // On failure only progress is cleared, and the Waiting flags are left as they
                // were.
                viewModel._uiState.value = if (isRecommend) {
                    state.copy(isRecommendProgress = false)
                } else {
                    state.copy(isRecordProgress = false)
                }
                viewModel.errorMessage(resource.throwable)?.let {
                    viewModel._events.emit(VoiceConfigurationOnCreationViewModel.UiEvent.MessageEvent(it))
                }
                if (resource.throwable is AirFriendException.WebSocketError) {
                    viewModel._uiState.value = viewModel.uiStateFlow.value.copy(
                        webSocketRecoveringType = viewModel.uiStateFlow.value.voiceConfigurationType
                    )
                }
            }
        }
    }
}
