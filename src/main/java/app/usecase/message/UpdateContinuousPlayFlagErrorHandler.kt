package app.usecase.message

import app.core.Resource
import kotlinx.coroutines.flow.FlowCollector

class UpdateContinuousPlayFlagErrorHandler : suspend (FlowCollector<Resource<Unit>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>, it: Throwable) {
        collector.emit(Resource.Failure(message = it.message, throwable = it))
        jg.f_2.a().c(it)
    }
}
