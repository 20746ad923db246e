/*
 * Reports a failed candidate-member fetch: it logs the throwable, emits Resource.Failure with its
 * message and the throwable, then records it in Crashlytics.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchCandidateMembersErrorHandler(
    private val useCase: FetchGroupCandidateMemberListUseCase,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<Follow>>>,
        error: Throwable,
    ) {
        Timber.tag(useCase.tag).d("FetchCandidateMemberUseCase error. exception = $error")
        // error.message may be null, but the throwable itself is still passed along.
        collector.emit(Resource.Failure(error.message, error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
