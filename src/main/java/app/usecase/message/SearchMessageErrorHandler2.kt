/*
 * Turns a search error into a Resource.Failure that carries the exception's message and the
 * exception itself, then records it with Crashlytics. Because the emit comes first, an exception
 * thrown by the collector skips the Crashlytics report.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.search.Message
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class SearchMessageErrorHandler2(
    private val useCase: SearchMessageUseCase2,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<Pair<List<Message>, String?>>>,
        exception: Throwable,
    ) {
        AppLog.tag(useCase.tag)
        AppLog.d("SearchMessage error. exception = $exception")
        collector.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
