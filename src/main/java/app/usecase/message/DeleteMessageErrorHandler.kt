package app.usecase.message

import app.core.Resource
import app.log.AppLog
import kotlinx.coroutines.flow.FlowCollector

class DeleteMessageErrorHandler(private val useCase: DeleteMessageUseCase) :
    suspend (FlowCollector<Resource<Unit>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>, it: Throwable) {
        AppLog.tag(useCase.tag)
        AppLog.log("DeleteMessage error. exception = $it")
        collector.emit(Resource.Failure(message = it.message, throwable = it))
        jg.f_2.a().c(it)
    }
}
