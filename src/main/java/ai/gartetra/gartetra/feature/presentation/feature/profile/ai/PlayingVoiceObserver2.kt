/*
 * Hands a PlayingVoice to the view model's dataTracker.playVoice with a true flag and two
 * callbacks that update UI state. The start callback refreshes playingVoiceData when its id
 * matches and, with auto play on, loads the next playable item in dataList. It then returns
 * whether the started id is still the current one. The second callback either reloads the current
 * data when the reported id differs or clears playingVoiceData.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import timber.log.Timber

class PlayingVoiceObserver2 (
    private val viewModel: AIProfileViewModel
) {
    suspend fun onPlayingVoice(value: PlayingVoice) {
        viewModel.dataTracker.playVoice(
            value,
            true,
            { dataId: String ->
                Timber.d("#VCVM# observePlayingVoice. onStart. dataId = $dataId")
                val message = viewModel.uiState.value.playingVoiceData
                if (message != null && message.id.value == dataId) {
                    // Replaces the stored entry with a copy of itself only when the started id
                    // matches the current one.
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        playingVoiceData = message.copy()
                    )
                }

                // With auto play on, continue with the next playable item after the current one
                if (viewModel.uiState.value.isAutoPlay) {
                    // Walks dataList, and after reaching the current id returns the first later
                    // item whose isPlayable() is true. With [A, B (not playable), C] and A
                    // current, C is chosen. The result is null if A is last, its id is absent, or
                    // there is no list or no current data.
                    val msgNext = viewModel.uiState.value.playingVoiceData?.id?.let { id ->
                        viewModel.uiState.value.dataList?.let { dataList ->
                            var thisMessageFinded: Boolean = false
                            for (messageItem in dataList) {
                                if (thisMessageFinded) {
                                    if (messageItem.isPlayable()) {
                                        return@let messageItem
                                    }
                                } else if (id.value == messageItem.id.value) {
                                    thisMessageFinded = true
                                }
                            }
                            return@let null
                        }
                    }
                    if (msgNext != null) {
                        // startIfIsNotSet = false is passed, as in the other reload below.
                        viewModel.loadVoiceData(msgNext, startIfIsNotSet = false)
                    }
                }
                // This is read after the auto-play step, so it compares against whatever
                // playingVoiceData holds by then.
                dataId == viewModel.uiState.value.playingVoiceData?.id?.value
            },
            { currentMessageId: String, _: String? ->
                viewModel.uiState.value.playingVoiceData?.let { currentMessage ->
                    if (currentMessage.id.value != currentMessageId) {
                        // A different id reloads the current data; a matching id falls to the else
                        // branch and clears playingVoiceData.
                        viewModel.loadVoiceData(currentMessage, startIfIsNotSet = false)
                    } else {
                        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                            playingVoiceData = null
                        )
                    }
                }
            }
        )
    }
}
