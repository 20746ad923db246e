/*
 * Handles the URI returned by the image picker. The picked image becomes the account icon at once,
 * then goes to the cropper with default CropImageOptions, whose result arrives through the crop
 * launcher's own callback.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

internal class SelectedImageHandler(
    private val viewModel: AccountRegistrationViewModel,
    private val cropLauncher: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        // A null URI changes nothing and opens no cropper.
        if (uri != null) {
            viewModel.setAccountIcon(uri)
            // リサイズ・切り抜き
            cropLauncher.launch(
                CropImageContractOptions(
                    uri,
                    CropImageOptions()
                )
            )
        }
    }
}
