package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import androidx.compose.material.BottomSheetScaffoldState

/**
 * Handles events of the voice configuration view model: stores the chosen voice
 * config in the AI being created, or shows a message in the snackbar.
 */
class VoiceConfigEventCollector(
    private val createAIViewModel: CreateAIViewModel,
    private val formState: BottomSheetScaffoldState,
) : suspend (VoiceConfigurationOnCreationViewModel.UiEvent) -> Unit {
    override suspend fun invoke(event: VoiceConfigurationOnCreationViewModel.UiEvent) {
        // Event types other than these two are ignored.
        if (event is VoiceConfigurationOnCreationViewModel.UiEvent.VoiceConfigEvent) {
            val value = event.config
            val uiState = createAIViewModel.uiState
            // Replaces only the creating AI's voice config; every other state field keeps its
            // value.
            createAIViewModel.uiState.value = uiState.value.copy(
                creatingAI = uiState.value.creatingAI.copy(voiceConfig = value),
            )
        } else if (event is VoiceConfigurationOnCreationViewModel.UiEvent.MessageEvent) {
            val value = event.message
            // Null messages are skipped. showSnackbar suspends until the snackbar is dismissed, so
            // later events wait.
            if (value != null) {
                formState.snackbarHostState.showSnackbar(value)
            }
        }
    }
}
