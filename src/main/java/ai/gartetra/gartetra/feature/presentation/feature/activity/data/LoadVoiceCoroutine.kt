/*
 * Handles each result of a voice fetch for one AIData and updates a DataListViewModel's UI state.
 * Loading results are ignored. A success changes state only when isForce is set: a true result
 * marks the item as loading voice in both aiDataList and playingVoiceData, while a false result
 * stores the data as playingVoiceData with loading cleared. A failure whose exception is a
 * WebSocketError records recovery state naming this data and the voice recovery type; other
 * failures are only logged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.ai.AIData
import websocket.WebSocketRecoverType
import resource.Resource
import timber.log.Timber

class LoadVoiceCoroutine(private val data: AIData, private val isForce: Boolean, val model: DataListViewModel) :
    suspend (Resource<Boolean>) -> Unit {
    override suspend fun invoke(result: Resource<Boolean>) {
        Timber.d("#\$\$# fetchDataVoiceUseCase. dataId = ${data.dataId} future = $result")

        when (result) {
            is Resource.Loading -> return

            is Resource.Success -> {
                Timber.d("loadVoice. success. isForce = $isForce futur data = ")

                // Without isForce, a success leaves the state untouched, and only the log line
                // runs.
                if (this.isForce) {
                    if (result.data) {
                        model.mutableUiState.value = model.uiState.value.let { state ->
                            state.copy(
                                aiDataList = state.aiDataList?.map {
                                    // Items are matched by dataId value, so a list entry whose
                                    // other fields differ from this data is still marked.
                                    if (it.dataId.value == this.data.dataId.value) {
                                        it.copy(isVoiceLoading = true)
                                    } else {
                                        it
                                    }
                                },
                                playingVoiceData = this.data.copy(isVoiceLoading = true)
                            )
                        }
                    } else {
                        model.mutableUiState.value = model.uiState.value.copy(
                            playingVoiceData = this.data.copy(isVoiceLoading = false)
                        )
                    }
                }
            }

            is Resource.Failure -> {
                Timber.d("loadVoice. fetchDataVoiceUseCase error. exception = ${result.exception} errorCode = ${result.errorCode}")

                val exception = result.exception
                // isWebSocketRecovering takes the exception's recoverable flag, so a
                // non-recoverable error writes false while still setting the recovery type and
                // data.
                if (exception is AirFriendException.WebSocketError) {
                    model.mutableUiState.value = model.uiState.value.copy(
                        isWebSocketRecovering = exception.recoverable,
                        webSocketRecoverType = WebSocketRecoverType.voice,
                        recoveringData = this.data
                    )
                }
            }
        }
    }
}
