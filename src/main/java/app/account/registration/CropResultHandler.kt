/*
 * Receives the cropper's result. On success, the cropped image's content URI becomes the account
 * icon. Otherwise, any attached error is recorded to Crashlytics and a short toast reports the
 * crop failure.
 */
package app.account.registration

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import android.content.Context
import app.media.ToastHolder.ToastHelper
import com.canhub.cropper.CropImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class CropResultHandler(
    private val viewModel: AccountRegistrationViewModel,
    private val context: Context
) : (CropImageView.CropResult) -> Unit {
    override fun invoke(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            viewModel.setAccountIcon(result.uriContent)
        } else {
            // On failure, error can be null; then nothing is recorded, but the toast still shows.
            result.error?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            val errorMessage = context.getString(R.string.error_image_crop)
            ToastHelper.showToast(context, errorMessage, isLong = false)
        }
    }
}
