/*
 * Draws the photo at a grid index by building a PhotoItem for photos[index]. The item is marked
 * selected when its uri equals the view model's selectedImageUri, and its preview and remove
 * actions are bound to that photo.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.Photo
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.PhotoItem
import ai.gartetra.gartetra.feature.presentation.feature.chat.SetPhotoAction
import ai.gartetra.gartetra.feature.presentation.feature.chat.UpdatePhotoUriAction
import android.net.Uri

/** 写真グリッド内の1アイテム */
class PhotoGridComposable(
    private val photos: List<Photo>,
    private val chatViewModel: ChatViewModel,
    private val state: c5.n1_2<Uri?>
) : Function4<k4.z_2, Int, c5.k, Int, Unit> {
    override fun invoke(
        itemScope: k4.z_2,
        index: Int,
        composer: c5.k,
        changed: Int
    ) {
        var dirty = changed
        // Bits are added only where changed leaves them zero. With changed 0, composer.H true and
        // composer.i false, dirty becomes 4 or 16, which is 20.
        if ((changed and 0xE) == 0) {
            dirty = (if (composer.H(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.i(index)) 32 else 16
        }
        // Changed 0x92 skips both additions and masks to 0x92, so drawing then depends on
        // composer.t(). Dirty 20 masks to 0x10 and always draws.
        if ((dirty and 0x2DB) == 0x92 && composer.t()) {
            composer.v()
        } else {
            // Throws IndexOutOfBoundsException when index is past the end of photos.
            val photo = photos[index]
            PhotoItem(
                photo = photo,
                isSelected = photo.uri == chatViewModel.chatUiState.value.selectedImageUri,
                onPreview = UpdatePhotoUriAction(chatViewModel, photo),
                onRemove = SetPhotoAction(state = state, targetValue = photo),
                composer,
                8,
            )
        }
    }
}
