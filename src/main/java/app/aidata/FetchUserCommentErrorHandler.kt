/*
 * Handles a failure of the comment flow: logs the exception under the use case's tag, emits a
 * Failure carrying its message and the exception, then reports it to Crashlytics.
 */
package app.aidata

import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchUserCommentErrorHandler(private val useCase: FetchUserCommentDataUseCase) :
    suspend (FlowCollector<Resource<List<AIDataComment>>>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<Resource<List<AIDataComment>>>,
        exception: Throwable
    ) {
        AppLog.tag(useCase.tag)
        AppLog.log("FetchUserCommentDataUseCase error. exception = $exception")
        flowCollector.emit(Resource.Failure(exception.message, exception))
        // Runs only after the emit returns, so an emit that throws skips this report.
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
