/*
 * Handles a failure in the teacher data flow: it logs the throwable under the use case's tag,
 * emits a Failure downstream, then records the throwable in Crashlytics.
 */
package app.aidata

import ai.gartetra.gartetra.domain.model.ai.AIData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<List<AIData>>>.FetchTeacherDataErrorHandler(useCase: FetchTeacherDataUseCase, throwable: Throwable) {
    AppLog.tag(useCase.tag).d("FetchTeacherDataUseCase error. exception = $throwable")
    emit(Resource.Failure(throwable.message, throwable))
    FirebaseCrashlytics.getInstance().recordException(throwable)
}
