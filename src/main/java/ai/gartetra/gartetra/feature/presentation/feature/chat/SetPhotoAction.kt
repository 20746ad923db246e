/*
 * A callback that stores one fixed photo as the clicked photo in shared state, replacing any
 * earlier one.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.Photo
import androidx.compose.runtime.MutableState

class SetPhotoAction(private val clickedPhoto: MutableState<Photo?>, private val photo: Photo) : () -> Unit {
    override fun invoke() {
        clickedPhoto.value = photo
    }
}
