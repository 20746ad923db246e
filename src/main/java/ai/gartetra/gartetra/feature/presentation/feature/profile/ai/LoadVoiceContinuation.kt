/*
 * Applies the result of a voice load for one AIData item to the AI profile view model's UI state.
 * Each invoke logs the Resource, then branches on it. Loading is ignored. Success changes state
 * only when isForce is set. A WebSocketError failure records its reason together with
 * WebSocketRecoverType.voice and the item as recoverData.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.AIData
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import k1.WebSocketRecoverType

class LoadVoiceContinuation(private val data: AIData, private val isForce: Boolean, private val model: AIProfileViewModel) {
    suspend operator fun invoke(future: Resource<Boolean>) {
        AppLog.writer.log("#$$# fetchDataVoiceUseCase. dataId = ${data.id} future = $future")
        when(future) {
            is Resource.Loading -> {
            }
            is Resource.Success<*> -> {
                AppLog.writer.log("loadVoice. success. isForce = $isForce futur data = ")
                // Without isForce, a success leaves the state untouched.
                if (isForce) {
                    // A true value marks the item as having voice both in dataList, matched by
                    // id.value, and in voiceData. A null dataList stays null through ?.map.
                    // Example: a list with ids a and b and a data id of b keeps a as is and
                    // replaces b with a copy where hasVoice = true.
                    if (future.value as Boolean) {
                        model.mutableUiState.value = model.uiState.value.copyWith(
                            dataList = model.uiState.value.dataList?.map { if (it.id.value == data.id.value) it.copy(hasVoice = true) else it },
                            voiceData = data.copy(hasVoice = true)
                        )
                    } else {
                        // A false value only resets voiceData and leaves dataList as it was.
                        model.mutableUiState.value = model.uiState.value.copyWith(
                            voiceData = data.copy(hasVoice = false)
                        )
                    }
                }
            }
            is Resource.Failure -> {
                // Failures of any other exception type change nothing.
                when (val e = future.throwable) {
                    is AirFriendException.WebSocketError -> {
                        model.mutableUiState.value = model.uiState.value.copyWith(
                            errMessage = e.reason,
                            recoverType = WebSocketRecoverType.voice,
                            recoverData = data
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
