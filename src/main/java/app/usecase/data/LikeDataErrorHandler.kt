/*
 * Handles a failed like request. It logs under the use case's tag, emits a Failure with the
 * error's message and throwable, and then records the exception in Crashlytics.
 */
package app.usecase.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class LikeDataErrorHandler(private val useCase: LikeDataUseCase) {

    suspend operator fun invoke(collector: FlowCollector<Resource<AIData>>, error: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.log("LikeData error. exception = $error")

        collector.emit(Resource.Failure(message = error.message, throwable = error))

        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
