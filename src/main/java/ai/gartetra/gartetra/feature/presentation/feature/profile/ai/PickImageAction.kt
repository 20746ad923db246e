/*
 * No-argument callback that opens the system content picker for any image type; the chosen Uri, or
 * null, goes to the launcher's registered callback.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class PickImageAction(private val launcher: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {

    override fun invoke() {
        launcher.launch("image/*")
    }
}
