package ai.profile.bridge

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.net.Uri
import com.canhub.cropper.CropImageView
import hb.r_2
import hb.w_2

// Stores the picked image and opens the cropper for it with default options
class ImagePickedHandler(
    @JvmField val viewModel: AIProfileViewModel,
    @JvmField val cropLauncher: m3.j_2<r_2, CropImageView.b_2>
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        // On a null uri the avatar stays unchanged and no crop starts; otherwise the avatar is set
        // before the cropper opens.
        if (uri != null) {
            viewModel.setAvatarUri(uri)
            val cropRequest = r_2(uri, w_2())
            cropLauncher.a(cropRequest)
        }
    }
}
