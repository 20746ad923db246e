/*
 * A no-argument callback that sets the shared clicked-photo state to null, so no clicked photo
 * remains.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.Photo
import androidx.compose.runtime.MutableState

class ClearPhotoAction(private val clickedPhoto: MutableState<Photo?>) : () -> Unit {
    override fun invoke() {
        clickedPhoto.value = null
    }
}
