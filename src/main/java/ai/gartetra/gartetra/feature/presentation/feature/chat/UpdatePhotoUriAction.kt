/*
 * Puts a photo's URI into the view model state as the selected photo, or clears the selection when
 * that URI is already selected.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.Photo
import android.net.Uri

class UpdatePhotoUriAction(private val viewModel: ChatViewModel, private val photo: Photo) : () -> Unit {
    override fun invoke() {
        var it: Uri? = this.photo.uri
        // Choosing the photo that is already selected clears the selection.
        if (it.toString() == this.viewModel.uiState.value.selectedPhotoUri?.toString()) {
            it = null
        }
        this.viewModel.mutableState.value = this.viewModel.uiState.value.copy(selectedPhotoUri = it)
    }
}
