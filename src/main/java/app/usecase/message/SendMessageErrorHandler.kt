/*
 * Catch handler for SendMessageUseCase: logs with the use case's tag, emits a Resource.Failure
 * holding the exception and its possibly-null message, then records the exception with
 * Crashlytics.
 */
package app.usecase.message

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import resource.Resource

class SendMessageErrorHandler(
    private val useCase: SendMessageUseCase,
) {
    suspend operator fun <T> invoke(
        collector: FlowCollector<Resource<T>>,
        exception: Throwable,
    ) {
        with(AppLog.writer) {
            setTag(useCase.tag)
            log("#WS SendMessage error. exception = $exception")
        }
        collector.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
