/*
 * Turns each state of a voice request into view model updates: Loading sets a busy flag, Success
 * emits a Record event, resets the recording state and force-reloads the voices, and Failure
 * clears the busy flags and reports an error message. It receives one Resource state per call, and
 * every effect goes through the shared view model's UI state or event flow.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import resource.Resource

/**
 * Handles each state of a voice request for the given setting method.
 *
 * ## Input parameters
 * @param method Whether we are recording ([VoiceSettingMethod.record]),
 * repeating voice ([VoiceSettingMethod.repeat]) or following the voice
 * of the user ([VoiceSettingMethod.follow]).
 * @param viewModel The view model whose state and events are updated.
 * @param accountId The unique identifier for the account.
 * @param accountType The type of account the user has.
 */
class DecideVoiceCoroutine(
    private val method: VoiceSettingMethod,
    private val viewModel: VoiceConfigurationViewModel,
    private val accountId: AccountId,
    private val accountType: AccountType
) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(resource: Resource<*>) {
        when (resource) {
            is Resource.Loading -> {
                // The record method sets no flag on Loading; only repeat and follow mark the UI as
                // busy.
                if (method == VoiceSettingMethod.repeat) {
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        isRepeating = true
                    )
                } else if (method == VoiceSettingMethod.follow) {
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                        isCloning = true
                    )
                }
            }

            is Resource.Success -> {
                // Record and repeat send the current voiceId, while follow sends followVoiceId;
                // any other method emits nothing but still reaches the reload below.
                when (method) {
                    VoiceSettingMethod.record -> {
                        viewModel.uiEvents.emit(
                            VoiceConfigurationViewModel.VoiceEvent.Record(viewModel.uiState.value.voiceId)
                        )
                        viewModel.resetRecordingState()
                    }

                    VoiceSettingMethod.repeat -> {
                        viewModel.uiEvents.emit(
                            VoiceConfigurationViewModel.VoiceEvent.Record(viewModel.uiState.value.voiceId)
                        )
                        viewModel.resetRecordingState()
                    }

                    VoiceSettingMethod.follow -> {
                        viewModel.uiEvents.emit(
                            VoiceConfigurationViewModel.VoiceEvent.Record(viewModel.uiState.value.followVoiceId)
                        )
                        viewModel.resetRecordingState()
                    }

                    else -> { }
                }

                // Runs after every success, whatever the method, with force set so the voice list
                // is fetched again.
                viewModel.reloadVoices(
                    force = true,
                    accountId = accountId,
                    accountType = accountType
                )
            }

            is Resource.Failure -> {
                // Both flags are cleared regardless of method, so a failure never leaves the UI
                // showing repeating or cloning.
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isRepeating = false,
                    isCloning = false
                )
                val errorMessage = viewModel.toErrorMessage(resource.cause)
                // A null message means the cause maps to no user-facing text, so no event is
                // emitted.
                if (errorMessage != null) {
                    viewModel.uiEvents.emit(
                        VoiceConfigurationViewModel.VoiceEvent.MessageEvent(errorMessage)
                    )
                }
            }
        }
    }
}
