/*
 * Adapts the repository's Boolean stream to Resource<Unit>: each value, whether true or false, is
 * logged and forwarded as Success(Unit), so the Boolean itself is dropped.
 */
package app.usecase.message

import resource.Resource
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ListenAiMessageCollector(
    private val useCase: ListenAIMessageUseCase,
    private val collector: FlowCollector<Resource<Unit>>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLog.tag(useCase.tag)
        AppLog.log("ListenAiMessage collect. it = $value")
        collector.emit(Resource.Success(Unit))
    }

}
