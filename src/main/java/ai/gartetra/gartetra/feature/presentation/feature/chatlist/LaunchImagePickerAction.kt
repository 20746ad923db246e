package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchImagePickerAction(
    private val imagePicker: ManagedActivityResultLauncher<String, Uri>
) : Function0<Unit?> {
    public override fun invoke() {
        // The MIME filter limits the picker to images of any subtype.
        imagePicker.launch("image/*")
    }
}
