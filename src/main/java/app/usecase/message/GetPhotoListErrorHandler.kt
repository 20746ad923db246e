/*
 * Handles a failed photo-list load. It logs the error under the use case's tag, emits a
 * Resource.Failure that carries both the message and the throwable, and then reports the exception
 * to Crashlytics.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.Photo
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class GetPhotoListErrorHandler(
    private val useCase: GetPhotoListUseCase
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<Photo>>>,
        error: Throwable
    ) {
        Timber.tag(useCase.tag).e("GetPhotoList error. exception = $error")

        // The failure is emitted before the Crashlytics report, so collectors see it first;
        // error.message may be null.
        collector.emit(Resource.Failure(error.message, error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
