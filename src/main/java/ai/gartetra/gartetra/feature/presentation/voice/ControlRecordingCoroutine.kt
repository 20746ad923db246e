package ai.gartetra.gartetra.feature.presentation.voice

import kotlinx.coroutines.CoroutineScope

/**
 * Starts recording audio, or stops it, and uploads the recorded file.
 * When started, the file is uploaded once the recorder hands it over.
 *
 * ## Input parameters
 * @param start Set to true to start recording audio, false to
 * stop recording audio.
 * @param viewModel The view model holding the recorder and the state.
 * @param accountInfo The account and setting method the recording belongs to.
 */
class ControlRecordingCoroutine(
    private val start: Boolean,
    private val viewModel: VoiceConfigurationViewModel,
    private val accountInfo: VoiceSetup.AccountInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (start) {
            // Starting only registers a callback. The upload runs later, when the recorder hands
            // over the file, and recording is marked finished before that upload.
            viewModel.recordingController.start { file ->
                viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                    isRecording = false
                )
                viewModel.uploadRecording(
                    accountId = accountInfo.accountId,
                    accountType = accountInfo.accountType,
                    method = accountInfo.method,
                    file = file
                )
            }
        } else {
            // Stopping uploads at once with the file that stop() returns. Both branches upload for
            // the same account and method.
            val file = viewModel.recordingController.stop()
            viewModel.uploadRecording(
                accountId = accountInfo.accountId,
                accountType = accountInfo.accountType,
                method = accountInfo.method,
                file = file
            )
        }
    }
}
