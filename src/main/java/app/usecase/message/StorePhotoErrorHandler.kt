/*
 * Handles a failed photo store: it logs the error under the use case's tag, emits false to the
 * collector, and then records the exception with Crashlytics.
 */
package app.usecase.message

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class StorePhotoErrorHandler(
    private val useCase: StorePhotoUseCase
) {

    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        error: Throwable
    ) {
        Timber.tag(useCase.tag).e("StorePhoto error. exception = $error")

        collector.emit(false)
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
