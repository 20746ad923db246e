/*
 * Handles a crop result: success passes the cropped image's URI to the view model as the avatar,
 * while failure records the error, if there is one, to Crashlytics and shows the crop-error toast.
 */
package ai.profile.bridge

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.content.Context
import app.media.ToastHolder
import com.canhub.cropper.CropImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CropResultHandler(private val viewModel: AIProfileViewModel, private val context: Context)
        : (CropImageView.CropResult) -> Unit {
    override operator fun invoke(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            viewModel.setAvatarUri(result.uriContent)
        } else {
            // A failure with no error object still shows the toast.
            result.error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            ToastHolder.ToastHelper.showToast(context,
                context.getString(R.string.error_image_crop))
        }
    }
}
