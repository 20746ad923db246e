/*
 * Advances a stepped voice selection when invoked, and does nothing when createUserVoiceState
 * returns null. On the final step, the selected candidate becomes a VoiceConfigOnCreation with the
 * repeat method, the bottom state and selection are cleared, and StepToNextAction runs in
 * viewModelScope. On any earlier step, recommendations for the next step are loaded instead.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel
import ai.gartetra.gartetra.feature.presentation.voice.creation.createUserVoiceState
import ai.gartetra.gartetra.feature.presentation.voice.creation.StepToNextAction
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SubmitVoiceConfigAction(private val createViewModel: CreateAIViewModel,
                              private val voiceConfigViewModel : VoiceConfigurationOnCreationViewModel) : () -> Unit{

    override fun invoke() {
        val userVoiceState = createUserVoiceState(createViewModel)

        if (userVoiceState != null) {
            val language = userVoiceState.accountLanguage
            val viewModel: VoiceConfigurationOnCreationViewModel = voiceConfigViewModel
            val accountId = userVoiceState.accountId
            val accountType = userVoiceState.accountType
            // currentStep equal to totalStep, such as 3 of 3, takes the final branch, while 2 of 3
            // loads step 3. Each read of uiStateFlow.value takes the state at that moment.
            if (viewModel.uiStateFlow.value.currentStep == viewModel.uiStateFlow.value.totalStep) {
                // With no candidate selected on the final step nothing happens: the state is not
                // cleared and no step is taken.
                viewModel.uiStateFlow.value.selectedCandidate?.let { selectedItem ->
                    val configuration = VoiceConfigOnCreation(
                        speakerId = selectedItem.speakerId,
                        settingMethod = VoiceSettingMethod.repeat,
                        sampleVoiceUrl = selectedItem.fileUrl)

                    // The configuration already holds the candidate's speakerId and fileUrl, so
                    // clearing selectedCandidate here does not change what is submitted.
                    viewModel._uiState.value = viewModel.uiStateFlow.value.copy(
                        isBottomState = false,
                        selectedCandidate = null)
                    // launch returns at once. StepToNextAction runs later and is cancelled with
                    // viewModelScope if the view model is cleared first.
                    viewModel.viewModelScope.launch {
                        StepToNextAction(viewModel, configuration).invoke(this)
                    }
                }
            } else {
                val nextStep = viewModel.uiStateFlow.value.currentStep.plus(1)
                // Null when nothing is selected, and passed to loadRecommendationVoices as is.
                val speakerId = viewModel.uiStateFlow.value.selectedCandidate?.speakerId
                viewModel.loadRecommendationVoices(nextStep, language, accountId, accountType, speakerId)
            }
        }
    }
}
