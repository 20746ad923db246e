package app.usecase.message

import ai.gartetra.gartetra.domain.model.search.Message
import b0.Resource
import dp.AppLog
import jg.f_2
import kotlinx.coroutines.flow.FlowCollector

class SearchMessageErrorHandler2(
    private val useCase: SearchMessageUseCase2,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<Pair<List<Message>, String?>>>,
        exception: Throwable,
    ) {
        AppLog.tag(useCase.tag)
        AppLog.d("SearchMessage error. exception = $exception")
        collector.emit(Resource.Failure(exception.message, exception))
        f_2.a().c(exception)
    }
}
