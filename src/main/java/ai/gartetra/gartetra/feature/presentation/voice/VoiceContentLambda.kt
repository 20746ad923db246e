/*
 * Chooses the screen body from the voices in the view model's UI state. A non-empty list shows the
 * voice list. Otherwise it shows the upload view, with both pickers wired to actions and a dismiss
 * action for the account.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.voice.config.PickVideoAction
import app.voice.config.PickVideoArrayAction

/**
 * Shows the list of voices, or the upload view when there are none yet.
 */
class VoiceContentLambda(
    private val viewModel: VoiceConfigurationViewModel,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri>,
    private val filePicker: ManagedActivityResultLauncher<Array<String>, Uri>,
    private val request: VoiceSetup.AccountInfo
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        val voices = viewModel.uiState.value.voices
        // A null list counts as empty, so both null and zero voices lead to the upload view.
        if (voices?.isNotEmpty() == true) {
            VoiceList(viewModel)
        } else {
            // Only this branch applies the scaffold padding.
            UploadVoiceView(
                modifier = Modifier.padding(paddingValues),
                pickVideo = PickVideoAction(imagePicker),
                pickFile = PickVideoArrayAction(filePicker),
                uri = viewModel.uiState.value.selectedUri,
                onDismiss = DismissVoiceAction(request, viewModel)
            )
        }
    }
}
