/*
 * Confirms the following-voice candidate picked in the bottom sheet. Nothing happens unless
 * createUserVoiceState returns a value and the UI state holds a followingSelectedCandidate. A
 * candidate with both a following account id and type becomes a follow-type VoiceConfigOnCreation,
 * applied through SelectFollowingVoiceAction in viewModelScope. In both branches isBottomState is
 * set to false and the candidate is cleared.
 */
package app.voice.config2

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.feature.presentation.voice.creation.createUserVoiceState
import ai.gartetra.gartetra.feature.presentation.voice.creation.SelectFollowingVoiceAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress(names = ["FunctionName"])
internal class FollowVoiceClick(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function0<Unit> {
  override fun invoke() {
    val currentAccount = createUserVoiceState(createAIViewModel)
    if (currentAccount != null) {
      val viewModel = viewModel
      val state = viewModel.uiStateFlow.value
      val candidate = state.followingSelectedCandidate
      if (candidate != null) {
        val accountId = candidate.followingAccountId
        val accountType = candidate.followingAccountType
        // Both ids must be non-null; if either is missing, the candidate is dropped and no voice
        // is applied.
        if (accountId != null && accountType != null) {
          val voiceConfig = VoiceConfigOnCreation(
            speakerId = candidate.speakerId,
            settingMethod = VoiceSettingMethod.follow,
            originalAccountId = candidate.followingAccountId,
            originalAccountType = candidate.followingAccountType,
            name = candidate.name,
            iconUrl = candidate.iconUrl,
            sampleVoiceUrl = candidate.fileUrl,
          )
          // Copies the latest uiStateFlow value rather than the earlier snapshot, so changes made
          // since it was read are kept; the reset happens before the coroutine is launched.
          viewModel._uiState.value = viewModel.uiStateFlow.value.copy(
            isBottomState = false,
            followingSelectedCandidate = null,
          )
          viewModel.viewModelScope.launch {
            // voiceConfig was built before the reset, so clearing followingSelectedCandidate does
            // not change what is applied.
            SelectFollowingVoiceAction(viewModel, voiceConfig).invoke(this)
          }
        } else {
          viewModel._uiState.value = viewModel.uiStateFlow.value.copy(
            isBottomState = false,
            followingSelectedCandidate = null,
          )
        }
      }
    }
  }
}
