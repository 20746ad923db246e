/*
 * Logs an AI update error under the scope's tag, emits it to the collector as a Failure with the
 * message and throwable, then records it in Crashlytics.
 */
package app.usecase.ai

import logging.AppLog
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class UpdateAIErrorHandler2(private val useCase: AiUseCaseScope) {
  suspend operator fun <T> invoke(collector: FlowCollector<Resource<T>>, error: Throwable) {
    AppLog.tag(useCase.tag)
    AppLog.debug("UpdateAI error. exception = $error")
    collector.emit(Resource.Failure(error.message, error))
    FirebaseCrashlytics.getInstance().recordException(error)
  }

}
