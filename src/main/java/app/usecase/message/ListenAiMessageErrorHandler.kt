/*
 * Serves as the catch operator for ListenAIMessageUseCase's flow: it logs under that use case's
 * tag, emits a Failure holding the exception and its message, then records it in Crashlytics.
 */
package app.usecase.message

import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ListenAiMessageErrorHandler(private val useCase: ListenAIMessageUseCase) :
    suspend (FlowCollector<Resource<Unit>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>, it: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.log("ListenAiMessage error. exception = $it")
        collector.emit(Resource.Failure(message = it.message, throwable = it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
