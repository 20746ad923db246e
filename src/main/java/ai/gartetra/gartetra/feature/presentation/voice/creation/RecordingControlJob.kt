/*
 * Starts or stops voice recording depending on the captured isRecording flag, and both paths lead
 * to an upload for the captured account.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import kotlinx.coroutines.CoroutineScope

internal class RecordingControlJob(
    private val isRecording: Boolean,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val accountInfo: AccountInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (isRecording) {
            viewModel.voiceRecorder.start(RecordingFileReadyCallback(viewModel, accountInfo))
        } else {
            // Stopping returns the recorded file, which is uploaded right away with the account
            // id, type and language.
            val file = viewModel.voiceRecorder.stop()
            viewModel.executeUpload(
                accountInfo.accountId,
                accountInfo.accountType,
                accountInfo.accountLanguage,
                file
            )
        }
    }
}
