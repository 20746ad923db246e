/*
 * Handles a failed group fetch by logging the throwable, emitting Resource.Failure with its
 * message and the throwable, and recording it in Crashlytics.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.group.Group
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchGroupErrorHandler(
    private val useCase: FetchGroupUseCase,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<Group>>,
        error: Throwable,
    ) {
        Timber.tag(useCase.tag).d("FetchGroupUseCase error. exception = $error")
        // Failure is emitted before the Crashlytics report, so downstream sees the error first.
        collector.emit(Resource.Failure(error.message, error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
