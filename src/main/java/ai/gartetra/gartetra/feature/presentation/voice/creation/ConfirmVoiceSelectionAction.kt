/*
 * Turns the selected candidate into a recorded voice config, clears the candidate state, and
 * starts voice creation in the view model's scope.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Confirm handler of the voice dialog.
 * Starts creating the voice from the selected candidate.
 */
class ConfirmVoiceSelectionAction(
    private val createAIViewModel: CreateAIViewModel,
    private val viewModel: VoiceConfigurationOnCreationViewModel,
) : () -> Unit {
    override fun invoke() {
        val voices = viewModel.uiStateFlow.value.candidateVoices
        // A null or empty candidate list ends the call here with no state change.
        if (!(voices?.isNotEmpty() ?: false)) return
        // The call also stops when createUserVoiceState yields null for the AI view model.
        if (createUserVoiceState(createAIViewModel) == null) return

        val selected = viewModel.uiStateFlow.value.selectedCandidate ?: return

        val config =
            VoiceConfigOnCreation(
                speakerId = selected.speakerId,
                settingMethod = VoiceSettingMethod.record,
                sampleVoiceUrl = selected.fileUrl,
            )

        // Clearing happens after config has copied speakerId and fileUrl, so resetting the
        // selection does not lose them.
        viewModel._uiState.value =
            viewModel.uiStateFlow.value.copy(
                isBottomState = false,
                selectedCandidate = null,
                candidateVoices = null,
                targetLanguage = null,
            )

        // The work is launched in viewModelScope, so creation continues after this dialog leaves
        // composition.
        viewModel.viewModelScope.launch(
            block = CreateCandidateVoiceAction(viewModel, config),
        )
    }
}
