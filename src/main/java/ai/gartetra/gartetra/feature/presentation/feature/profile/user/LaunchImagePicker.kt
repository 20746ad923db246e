package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * 画像ピッカーを開くアクション
 */
class LaunchImagePicker(
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>
): () -> Unit{
    override fun invoke() {
        imagePicker.launch("image/*")
    }
}
