/*
 * Chooses the voice selection body: VoiceList when candidates exist, otherwise an
 * UploadSourceSelector wired to two pickers, the current uploadSelectorState and
 * ChangeAccountHandler. The audio launcher takes a single String input and the file launcher takes
 * a String array, and each is wrapped by its own LaunchVideoPicker type.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.voice.config2.ChangeAccountHandler
import app.voice.config2.LaunchVideoPicker
import app.voice.config2.LaunchVideoPickerArray

/**
 * Renders the voice selection area: either the candidate list or the upload selector.
 */
class VoiceSelectionContent(
    private val viewModel: VoiceConfigurationOnCreationViewModel,
    private val audioPickerLauncher: ManagedActivityResultLauncher<String, Uri>,
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri>,
    private val createAIViewModel: CreateAIViewModel,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(p1: PaddingValues) {
        val uiState = viewModel.uiStateFlow.value
        // A null list falls back to false through the elvis operator, so null and empty both show
        // the selector.
        if (uiState.candidateVoices?.isNotEmpty() ?: false) {
            VoiceList(viewModel)
        } else {
            // The padding reaches only the selector branch; VoiceList is called without it.
            val _mod = Modifier.padding(p1)
            UploadSourceSelector(
                _mod,
                LaunchVideoPicker(audioPickerLauncher),
                LaunchVideoPickerArray(filePickerLauncher),
                viewModel.uiStateFlow.value.uploadSelectorState,
                ChangeAccountHandler(createAIViewModel, viewModel),
            )
        }
    }
}
