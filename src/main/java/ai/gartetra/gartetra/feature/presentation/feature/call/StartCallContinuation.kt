/*
 * Drives the call screen from a Resource<Call>. Loading marks the call as calling. Success stores
 * the call, stops the ringtone, turns the speaker off and notifies that the call started. It then
 * launches collectors for incoming voice messages and for playing voices in the view model's
 * scope, schedules the per-second timer task and starts speech recognition last. Failure treats
 * web socket errors apart from all others.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import exception.AirFriendException
import flows.CollectFlow
import app.flow.util.ApiResultFactory
import java.util.Timer
import logging.AppLog
import resource.Resource
import viewmodel.ViewModelScopeProvider

class StartCallContinuation(private val viewModel: CallViewModel) {
    suspend operator fun invoke(result: Resource<Call>) {
        AppLog.tree.debug("startCall. future = $result")
        when (result) {
            is Resource.Loading -> {
                // Only isCalling is set; isConnecting is left unchanged.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isCalling = true
                )
            }

            is Resource.Success -> {
                val call = result.data
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    currentCall = call,
                    isConnecting = false,
                    isCalling = false
                )
                viewModel.stopRingtone()
                viewModel.setSpeakerEnabled(enabled = false)
                viewModel.callNotifier.notifyCallStarted()

                // Incoming voices are keyed by both chatId and callId, while playing voices below
                // are keyed by callId with the call source type.
                val incomingVoices = viewModel.observeIncomeCallVoiceMessageUseCase.execute(
                    chatId = call.chatId,
                    callId = call.callId,
                )
                // Each incoming voice is passed to a new CallIncomingVoiceCollector.
                ApiResultFactory.launchIn(
                    flow = CollectFlow(value = { voice ->
                        CallIncomingVoiceCollector(viewModel).invoke(voice)
                    }, stream = incomingVoices),
                    scope = ViewModelScopeProvider.scopeOf(viewModel)
                )

                val playingVoices = viewModel.observePlayingVoiceUseCase.execute(
                    sourceId = call.callId,
                    sourceType = VoiceSourceType.call
                )
                ApiResultFactory.launchIn(
                    flow = CollectFlow(value = { voice: PlayingVoice ->
                        ObservePlayingVoiceContinuation(viewModel).invoke(voice)
                    }, stream = playingVoices),
                    scope = ViewModelScopeProvider.scopeOf(viewModel)
                )

                // Ticks once a second.
                if (viewModel.adCountdownTimer == null) {
                    // The Timer is created once and kept on the view model, and each Success
                    // schedules a further CallTimerTask on it.
                    viewModel.adCountdownTimer = Timer()
                }
                // A zero delay runs the first tick immediately. Fixed-rate scheduling keeps ticks
                // aligned to a 1000 ms period and runs late ticks in quick succession.
                viewModel.adCountdownTimer!!.scheduleAtFixedRate(CallTimerTask(viewModel), 0, 1000L)
                viewModel.startSpeechRecognition()
            }

            is Resource.Failure -> {
                val garteTraException = result.error
                // For web socket errors, only isCalling and isWebSocketRecovering change: the
                // ringtone keeps playing, isConnecting is kept and no error is shown.
                if (garteTraException is AirFriendException.WebSocketError) {
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        isCalling = false,
                        isWebSocketRecovering = garteTraException.recoverable,
                    )
                } else {
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        isConnecting = false,
                        isCalling = false
                    )
                    viewModel.stopRingtone()
                    // The error is shown only when toErrorMessage returns a message.
                    viewModel.toErrorMessage(garteTraException)?.let { errorMessage ->
                        viewModel.eventChannel.emit(CallViewModel.UiEvent.ShowError(errorMessage))
                    }
                }
            }
        }
    }
}
