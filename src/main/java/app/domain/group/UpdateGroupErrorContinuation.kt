/*
 * Handles a throwable caught from the group update flow. It logs it, emits a Failure with the
 * throwable's message and the throwable itself, then records it in Crashlytics.
 */
package app.domain.group

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class UpdateGroupErrorContinuation(
    private val useCase: UpdateGroupUseCase
) {
    suspend fun invoke(flowCollector: FlowCollector<Resource<Unit>>, it: Throwable) {
        Timber.tag(useCase.tag)
        Timber.d("UpdateGroupUseCase  error. exception = $it")
        flowCollector.emit(Resource.Failure(it.message, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
