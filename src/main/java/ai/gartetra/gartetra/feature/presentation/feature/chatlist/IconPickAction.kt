/*
 * Toggles the icon: it launches an image picker when no icon is set and otherwise removes the
 * current one.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class IconPickAction(
    private val model: CreateAIViewModel,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        val icon = model.uiState.value.creatingAI.icon

        if (icon == null) {
            // The picked Uri reaches the launcher's own result callback, not this action.
            launcher.launch("image/*")
        } else {
            model.setImageUri(null)
        }
    }
}
