package app.usecase.report

import app.resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class PostReportIdentificationErrorHandler(
    private val useCase: PostReportIdentificationUseCase,
) {
    suspend fun invoke(collector: FlowCollector<Resource<String>>, exception: Throwable) {
        // set the log tag, then write an error line
        dp.a_2.a.i(useCase.tag)
        dp.a_2.a.c("PostReportIdentificationUseCase error. exception = $exception")
        collector.emit(Resource.Failure(exception.message, exception))
        // record the exception
        jg.f_2.a().c(exception)
    }
}
