package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import logging.L

class PlayingVoiceObserver(
    private val viewModel: DataListViewModel
) {

    suspend operator fun invoke(playingVoice: PlayingVoice) {
        viewModel.voiceStore.play(
            playingVoice = playingVoice,
            checkIfMatchActiveVoiceDetector = true,
            { dataId ->
                L.log("#VCVM# observePlayingVoice. onStart. dataId = $dataId")
                val dataList = viewModel.state.value.currentData
                if (dataList != null && dataList.id.value == dataId) {
                    viewModel.mutableUiState.value =
                        viewModel.state.value.copy(
                            currentData = dataList.copy(isLoading = false)
                        )
                }

                if (viewModel.state.value.isAutoPlay) {
                    // Next playable item after the current one
                    val originalPlayData = viewModel.state.value.currentData?.id?.let { currentId ->
                        viewModel.state.value.aiDataList?.dropWhile {
                            it.id.value != currentId.value
                        }?.drop(1)?.firstOrNull {
                            it.isPlayable()
                        }
                    }
                    originalPlayData?.let { data ->
                        viewModel.toggleLike(data, saveToDb = false)
                    }
                }
                dataId == viewModel.state.value.currentData?.id?.value
            },
            {
                currentMessageId, _ ->
                val playingVoiceData: AIData? = viewModel.state.value.currentData
                playingVoiceData?.let { _playingVoiceData ->
                    if (_playingVoiceData.id.value != currentMessageId) {
                        viewModel.toggleLike(_playingVoiceData, saveToDb = false)
                    } else {
                        viewModel.mutableUiState.value =
                            viewModel.state.value.copy(
                                currentData = null
                            )
                    }
                }
            }
        )
    }
}
