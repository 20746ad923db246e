package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class PickBackgroundAction(
    private val viewModel: CreateGroupViewModel,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri>
) : Function0<Unit?> {
    public override fun invoke() {
        // Pick an image when none is set, otherwise remove the current one
        if (viewModel.uiState.value.creatingGroup.background == null) {
            imagePicker.launch("image/*")
        } else {
            // Passing null clears the background, so the next tap opens the picker again.
            viewModel.setGroupImage(null)
        }
    }
}
