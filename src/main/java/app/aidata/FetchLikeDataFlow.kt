/*
 * Builds the flow behind FetchLikeDataUseCase. It emits Loading, then passes the nullable teacher
 * id and date unchanged to getAiDataHistory and wraps each list that comes back in Success.
 * Exceptions from upstream are turned into a Failure by FetchLikeDataErrorHandler.
 */
package app.aidata

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import logging.AppLog
import resource.Resource
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

operator fun FetchLikeDataUseCase.invoke(teacherId: AccountId?, until: Date?) = flow<Resource<List<AIData>>> {
    AppLog.tag(tag).d("FetchLikeDataUseCase start. teacherId = $teacherId")
    emit(Resource.Loading)
    aiDataRepository
        .getAiDataHistory(teacherId, until)
        .collect { FetchLikeDataCollector(this).emit(it) }
}.catch { FetchLikeDataErrorHandler(this@invoke, it) }

/**
 * Unlike the other collectors, this one takes no use case and logs nothing; it only wraps each
 * list in Success.
 */
private class FetchLikeDataCollector(private val collector: FlowCollector<Resource<List<AIData>>>) :
    FlowCollector<List<AIData>> {
    override suspend fun emit(value: List<AIData>) {
        collector.emit(Resource.Success(value))
    }
}
