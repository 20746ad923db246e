/*
 * Handles exceptions caught from the send-report flow. It logs them at debug level under the use
 * case's tag, emits a Failure carrying the message, and records them with Crashlytics.
 */
package app.usecase.report

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SendReportErrorHandler(
    private val useCase: SendReportUseCase
) {
    suspend fun invoke(collector: FlowCollector<Resource<String>>, exception: Throwable) {
        // set the log tag, then write a debug line
        Timber.tag(useCase.tag)
        Timber.d("SendRequest error. exception = $exception")
        // Collectors receive this Failure as the flow's last value, because catch completes the
        // flow afterwards.
        collector.emit(Resource.Failure(exception.message, exception))
        // record the exception
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
