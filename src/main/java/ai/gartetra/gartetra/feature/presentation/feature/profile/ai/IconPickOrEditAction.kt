package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.EditingAI
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Chooses between editing the current avatar and picking a new image.
 */
class IconPickOrEditAction(
    private val editingAi: EditingAI,
    private val viewModel: AIProfileViewModel,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {

    override fun invoke() {
        val q = editingAi
        // An icon is already set (picked or non-default), so offer editing instead of picking a new one.
        if (q.editIcon != null && q.editIcon != Uri.EMPTY ||
            q.image != "https://cdn.example/ai/default.jpg" && q.image.length > 0
        ) {
            viewModel.resetEditAvatar()
        } else {
            // With no custom icon yet, open a picker limited to image types.
            launcher.launch("image/*")
        }
    }
}
