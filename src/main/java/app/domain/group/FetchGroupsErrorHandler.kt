/*
 * Handles a failed group-list fetch: it logs the throwable, emits Resource.Failure with its
 * message, which may be null, and the throwable, then records it in Crashlytics.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchGroupsErrorHandler(
    private val useCase: FetchGroupListUseCase,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<Chat>>>,
        error: Throwable,
    ) {
        Timber.tag(useCase.tag).d("FetchGroupUseCase error. exception = $error")
        // If this emit throws, the Crashlytics call below is not reached.
        collector.emit(Resource.Failure(error.message, error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
