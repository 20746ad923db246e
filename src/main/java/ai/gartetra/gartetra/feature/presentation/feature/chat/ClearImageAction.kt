package ai.gartetra.gartetra.feature.presentation.feature.chat

import android.net.Uri
import androidx.compose.runtime.MutableState

/**
 * Sets the photo URI to empty and hides the sheet.
 */
class ClearImageAction(
    private val viewModel: ChatViewModel,
    private val sheetVisible: MutableState<Boolean>,
) : () -> Unit {

    /**
     * Clears the selected photo first, then hides the sheet, in one click.
     */
    override fun invoke() {
        viewModel.updatePhotoUri(Uri.parse(""))
        sheetVisible.value = false
    }
}
