package app.voice.config

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class PickVideoAction(
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    /**
     * Asks the picker for any video MIME type. The declared result allows a null Uri.
     */
    override fun invoke() {
        launcher.launch("video/*")
    }
}
