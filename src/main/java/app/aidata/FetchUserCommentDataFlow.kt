/*
 * Emits Loading, then wraps each list produced by the repository's deleteAiDataBefore flow for
 * teacherId and since in Success, logging under the use case's tag.
 */
package app.aidata

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import logging.AppLog
import resource.Resource
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class FetchUserCommentDataFlow(
    private val useCase: FetchUserCommentDataUseCase,
    private val teacherId: AccountId,
    private val since: Date
) : suspend (FlowCollector<Resource<List<AIDataComment>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<List<AIDataComment>>>) {
        AppLog.tag(useCase.tag)
        AppLog.log("FetchUserCommentDataUseCase start. teacherId = $teacherId")
        // Sent before the repository is called, so collectors see Loading even if that call fails.
        collector.emit(Resource.Loading)
        useCase.aiDataRepository.deleteAiDataBefore(teacherId, since).collect {
            AppLog.tag(useCase.tag)
            AppLog.log("FetchUserCommentDataUseCase collect. it = $it")
            // One Success goes out per upstream emission; an upstream that emits nothing leaves
            // only Loading.
            collector.emit(Resource.Success(it))
        }
    }
}
