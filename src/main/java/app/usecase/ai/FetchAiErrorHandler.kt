/*
 * Turns an exception from the AI fetch flow into a logged failure value for the collector, then
 * reports it to Crashlytics.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchAiErrorHandler(private val useCase: FetchAIUseCase) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<ArtificialIntelligence>>,
        exception: Throwable
    ) = with(useCase) {
        AppLog.setTag(tag)
            .log("FetchAI error. exception = $exception")
            .also {
                // The message may be null, so the exception itself is carried too. Crashlytics
                // records the exception only after this emit returns.
                collector.emit(Resource.Failure(exception.message, exception))
            }
            .also { FirebaseCrashlytics.getInstance().recordException(exception) }
    }
}
