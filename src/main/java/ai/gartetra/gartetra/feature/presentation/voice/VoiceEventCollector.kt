/*
 * Collects the voice configuration view model's events for as long as the calling coroutine runs,
 * and routes each one to a handler bound to the hosting profile view model and the bottom sheet
 * state. For a user profile, a voice event patches the state in place while the configuration is
 * shown and refreshes the profile otherwise. An AI profile passes the voice to
 * applyAIProfileVoice. A message event with a label appears as a snackbar.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.user.updateVoiceSpeakerId
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.lifecycle.ViewModel
import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

internal class VoiceEventCollector(
    private val viewModel: VoiceConfigurationViewModel,
    private val owner: ViewModel,
    private val state: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new handler is built for every event, and it holds only the two captured references.
        viewModel.events.collect { event -> VoiceEventHandler(owner, state).handle(event) }
    }

    // Applies the chosen voice to the profile screen that hosts the voice configuration.
    class VoiceEventHandler(
        private val owner: ViewModel,
        private val state: BottomSheetScaffoldState,
    ) {
        suspend fun handle(event: VoiceConfigurationViewModel.UiEvent) {
            if (event is VoiceConfigurationViewModel.UiEvent.VoiceEvent) {
                val voice = event.voice
                when (val profileViewModel = owner) {
                    is UserProfileViewModel -> {
                        // A null voice gives a null speaker id, which is then written into both
                        // the user and the edit copy.
                        val newSpeaker = voice?.speakerId
                        val stateHolder = profileViewModel.state
                        val isShown = (stateHolder.value as UserProfileViewModel.UiState).isVoiceConfiguration
                        if (isShown) {
                            val nextUser = (stateHolder.value as UserProfileViewModel.UiState).user?.updateVoiceSpeakerId(newSpeaker)
                            // With no edit copy in progress this stays null, and the new state
                            // keeps it null.
                            val nextEditingUser = (stateHolder.value as UserProfileViewModel.UiState).editUser?.let { userData ->
                                userData.copy(
                                    user = userData.user.updateVoiceSpeakerId(newSpeaker),
                                    editSpeakerId = newSpeaker
                                )
                            }
                            // Only user and editUser change, and every other field of the current
                            // state is kept.
                            profileViewModel.mutableState.value = (stateHolder.value as UserProfileViewModel.UiState).copy(
                                user = nextUser,
                                editUser = nextEditingUser
                            )
                        } else {
                            profileViewModel.refresh()
                        }
                    }
                    is AIProfileViewModel -> applyAIProfileVoice(profileViewModel, voice)
                }
            } else if (event is VoiceConfigurationViewModel.UiEvent.MessageEvent) {
                val message = event.label
                // A null label shows nothing; showSnackbar suspends until the snackbar is
                // dismissed, so later events wait.
                if (message != null) {
                    val messageHost = state.snackbarHostState
                    messageHost.showSnackbar(message)
                }
            }
        }
    }
}
