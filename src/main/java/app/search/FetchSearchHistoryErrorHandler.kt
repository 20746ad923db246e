/*
 * Turns an exception from the fetch-history flow into a Failure resource that carries its message,
 * then reports it to Firebase Crashlytics.
 */
package app.search

import ai.gartetra.gartetra.domain.model.search.SearchHistory
import app.repository2.UseCase
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchSearchHistoryErrorHandler(
    private val useCase: UseCase,
) {
    suspend operator fun invoke(
        emitter: FlowCollector<Resource<SearchHistory>>,
        exception: Throwable,
    ) {
        Timber.tag(useCase.tag).d("FetchSearchHistory error. exception = $exception")
        // The message may be null. Emission comes before recordException, so a throwing emit skips
        // the report.
        emitter.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
