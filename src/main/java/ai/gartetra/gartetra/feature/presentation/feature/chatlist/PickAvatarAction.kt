package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Always opens the image picker and never checks for an existing icon.
 */
internal class PickAvatarAction(
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        launcher.launch("image/*")
    }
}
