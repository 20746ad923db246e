/*
 * Reports a failed AI creation. It logs the throwable, emits it as Failure with its message, and
 * then records it to Crashlytics.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import logging.AppLog
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<ArtificialIntelligence>>.createNewAiErrorHandler(
    useCase: CreateNewAIUseCase,
    it: Throwable
) {
    AppLog.tag(useCase.tag)
    AppLog.log("CreateNewAi error. exception = $it")
    emit(Resource.Failure(it.message, it))
    // This runs only after emit returns.
    FirebaseCrashlytics.getInstance().recordException(it)
}
