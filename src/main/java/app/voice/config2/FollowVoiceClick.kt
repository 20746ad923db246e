package app.voice.config2

import ai.gartetra.gartetra.domain.model.VoiceConfigOnCreation
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.feature.presentation.voice.creation.currentAccountInfo
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Suppress(names = ["FunctionName"])
internal class FollowVoiceClick(
    private val createAIViewModel: ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel,
    private val viewModel: ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationViewModel,
) : Function0<Unit> {
  override fun invoke() {
    val currentAccount = createAIViewModel.currentAccountInfo
    if (currentAccount != null) {
      val viewModel = viewModel
      val state = viewModel.uiState.value
      val candidate = state.followingSelectedCandidate
      if (candidate != null) {
        val accountId = candidate.followingAccountId
        val accountType = candidate.followingAccountType
        if (accountId != null && accountType != null) {
          val voiceConfig = VoiceConfigOnCreation(
            selectedSpeakerId = candidate.speakerId,
            voiceSettingMethod = VoiceSettingMethod.follow,
            accountId = candidate.followingAccountId,
            accountType = candidate.followingAccountType,
            selectedVoiceName = candidate.name,
            selectedVoiceIconUrl = candidate.iconUrl,
            selectedVoiceUrl = candidate.fileUrl,
          )
          viewModel._uiState.value = viewModel.uiState.value.copy(
            isBottomState = false,
            followingSelectedCandidate = null,
            showFollowingDialog = false
          )
          viewModel.viewModelScope.launch {
            viewModel.voiceJob(voiceConfig)
          }
        } else {
          viewModel._uiState.value = viewModel.uiState.value.copy(
            isBottomState = false,
            followingSelectedCandidate = null,
            showFollowingDialog = false
          )
        }
      }
    }
  }
}
