/*
 * Runs when the recorder hands over a finished file: it first clears isRecording in the ui state,
 * then uploads the file with the captured account id, type and language.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import java.io.File

internal class RecordingFileReadyCallback(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val accountInfo: AccountInfo
) : (File) -> Unit {
    override fun invoke(p1: File) {
        viewModel._uiState.value = viewModel.uiStateFlow.value.copy(
            isRecording = false
        )
        viewModel.executeUpload(
            accountInfo.accountId,
            accountInfo.accountType,
            accountInfo.accountLanguage,
            p1
        )
    }
}
