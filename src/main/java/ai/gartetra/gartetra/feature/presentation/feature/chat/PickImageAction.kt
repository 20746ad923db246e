package ai.gartetra.gartetra.feature.presentation.feature.chat

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Notifies the view model and opens the image picker.
 */
class PickImageAction(
    private val viewModel: ChatViewModel,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {

    override fun invoke() {
        // The view model is told before the picker opens; the MIME filter limits choices to
        // images.
        viewModel.beforePickImage()
        imagePicker.launch("image/*")
    }
}
