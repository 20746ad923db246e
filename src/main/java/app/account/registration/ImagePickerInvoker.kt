package app.account.registration

import android.net.Uri
import app.launcher.ActivityLauncher

internal class ImagePickerInvoker(
    private val imagePickerLauncher: ActivityLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        imagePickerLauncher.launch("image/*")
    }
}
