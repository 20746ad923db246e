package app.account.registration

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ImagePickerInvoker(
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        // MIME filter for the picker; any image type is accepted.
        imagePickerLauncher.launch("image/*")
    }
}
