package app.usecase.message

import app.core.Resource
import app.log.AppLog
import kotlinx.coroutines.flow.FlowCollector

class DeletePhotoErrorHandler(private val useCase: DeletePhotoUseCase) :
    suspend (FlowCollector<Resource<Boolean>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Boolean>>, it: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.log("UpdateAI error. exception = $it")
        collector.emit(Resource.Failure(message = it.message, throwable = it))
        jg.f_2.a().c(it)
    }
}
