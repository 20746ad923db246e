/*
 * Logs a follow-request list error under the use case's tag, emits it to the collector as a
 * Failure with the message and throwable, then records it in Crashlytics.
 */
package app.usecase.ai

import logging.AppLog
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

class GetFollowRequestListErrorHandler(private val useCase: GetFollowRequestListUseCase) {
  suspend operator fun <T> invoke(collector: FlowCollector<Resource<T>>, error: Throwable) {
    AppLog.tag(useCase.tag)
    AppLog.debug("GetFollowRequestList error. exception = $error")
    collector.emit(Resource.Failure(error.message, error))
    FirebaseCrashlytics.getInstance().recordException(error)
  }

}
