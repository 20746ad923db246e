/*
 * Catch handler for FetchPastMessagesUseCase2: logs under that use case's tag, emits a Failure
 * with the exception and its possibly-null message, then records the exception with Crashlytics.
 */
package app.usecase.message

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import resource.Resource

class FetchPastMessagesErrorHandler2(
    private val outer: FetchPastMessagesUseCase2,
) {
    suspend operator fun <T> invoke(
        collector: FlowCollector<Resource<T>>,
        exception: Throwable,
    ) {
        with(AppLog.writer) {
            setTag(outer.tag)
            log("FetchPastMessage error. exception = $exception")
        }
        // The Throwable is kept alongside the message, which may be null.
        collector.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
