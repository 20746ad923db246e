package app.aidata

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchTeacherDataErrorHandler(private val useCase: FetchTeacherDataUseCase) :
    suspend (FlowCollector<Resource<ActiveTeacherInfo>>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<Resource<ActiveTeacherInfo>>,
        exception: Throwable
    ) {
        AppLog.tag(useCase.tag)
        AppLog.log("FetchTeacherDataUseCase  error. exception = $exception")
        flowCollector.emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
