/*
 * Saves one photo, built from the given Uri and the current time, through the profile repository
 * and then emits true.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.Photo
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.Date

class StorePhotoAction(
    private val useCase: StorePhotoUseCase,
    private val uri: Uri
) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        Timber.tag(useCase.tag).e("StorePhoto start. uri = $uri")

        val photo = Photo(uri = uri, date = Date())
        useCase.commonRepository.uploadPhoto(photo)
        // True is emitted only after uploadPhoto returns without throwing.
        collector.emit(true)
    }
}
