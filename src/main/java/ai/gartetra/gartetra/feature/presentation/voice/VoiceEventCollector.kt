package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.ai.updateVoiceSpeakerId
import ai.gartetra.gartetra.domain.model.user.updateVoiceSpeakerId
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.lifecycle.h0_2
import app.flow.util.s
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.f1_2

internal class VoiceEventCollector(
    private val viewModel: VoiceConfigurationViewModel,
    private val owner: h0_2,
    private val state: f1_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.s { event -> VoiceEventHandler(owner, state).handle(event) }
    }

    // Applies the chosen voice to the profile screen that hosts the voice configuration.
    class VoiceEventHandler(
        private val owner: h0_2,
        private val state: f1_2,
    ) {
        suspend fun handle(event: VoiceConfigurationViewModel.UiEvent) {
            if (event is VoiceConfigurationViewModel.VoiceEvent) {
                val voice = event.voice
                when (val profileViewModel = owner) {
                    is UserProfileViewModel -> {
                        val newSpeaker = voice?.speakerId
                        val stateHolder = profileViewModel.state
                        val isShown = (stateHolder.value as UserProfileViewModel.UiState).isVoiceSettingShown
                        if (isShown) {
                            val nextUser = (stateHolder.value as UserProfileViewModel.UiState).user?.updateVoiceSpeakerId(newSpeaker)
                            val nextEditingUser = (stateHolder.value as UserProfileViewModel.UiState).editUser?.let { userData ->
                                userData.copy(
                                    user = userData.user.updateVoiceSpeakerId(newSpeaker),
                                    ttsVoiceSpeakerId = newSpeaker
                                )
                            }
                            profileViewModel.mutableState.value = (stateHolder.value as UserProfileViewModel.UiState).copy(
                                user = nextUser,
                                editUser = nextEditingUser
                            )
                        } else {
                            profileViewModel.reload()
                        }
                    }
                    is AIProfileViewModel -> {
                        val newSpeaker = voice?.speakerId
                        val stateHolder = profileViewModel.uiState
                        val isVoice = (stateHolder.value as AIProfileViewModel.UiState).isVoiceConfiguration
                        if (isVoice) {
                            val nextAi = (stateHolder.value as AIProfileViewModel.UiState).artificialIntelligence?.updateVoiceSpeakerId(newSpeaker)
                            val nextEdit = (stateHolder.value as AIProfileViewModel.UiState).editAI?.copy(ttsVoiceSpeakerId = newSpeaker)
                            profileViewModel.mutableUiState.value = (stateHolder.value as AIProfileViewModel.UiState).copy(
                                artificialIntelligence = nextAi,
                                editAI = nextEdit
                            )
                            profileViewModel.setHasChanges(true)
                        } else {
                            profileViewModel.reload(false)
                        }
                    }
                }
            } else if (event is VoiceConfigurationViewModel.MessageEvent) {
                val message = event.message
                if (message != null) {
                    val messageHost = state.b
                    messageHost.b(message)
                }
            }
        }
    }
}
