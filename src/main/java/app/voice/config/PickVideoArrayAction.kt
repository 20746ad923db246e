package app.voice.config

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class PickVideoArrayAction(
    private val launcher: ManagedActivityResultLauncher<Array<String>, Uri?>,
) : () -> Unit {
    /**
     * Passes a one-element MIME array, so only video types are offered.
     */
    override fun invoke() {
        val mimeTypes = arrayOf("video/*")
        launcher.launch(mimeTypes)
    }
}
