/*
 * Turns an error from an AI update flow into a logged Failure emission on the given collector,
 * then records the exception in Crashlytics, using the scope's TAG for logging.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class UpdateAIErrorHandler(private val scope: AiUseCaseScope) {
    suspend operator fun invoke(collector: FlowCollector<Resource<ArtificialIntelligence>>, exception: Throwable) {
    AppLog.tag(scope.TAG)
    AppLog.log("UpdateAI error. exception = $exception")
    collector.emit(Resource.Failure(exception.message, exception))
    FirebaseCrashlytics.getInstance().recordException(exception)
  }
}
