package app.usecase.report

import app.resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class SendReportErrorHandler(
    private val useCase: SendReportUseCase
) {
    suspend fun invoke(collector: FlowCollector<Resource<String>>, exception: Throwable) {
        // set the log tag, then write a debug line
        dp.a_2.a.i(useCase.tag)
        dp.a_2.a.a("SendRequest error. exception = $exception")
        collector.emit(Resource.Failure(exception.message, exception))
        // record the exception
        jg.f_2.a().c(exception)
    }
}
