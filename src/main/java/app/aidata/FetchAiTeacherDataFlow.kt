/*
 * Builds the flow for the AI data that one AI account shares with a teacher up to a given date. It
 * emits Loading, then wraps each list from getSharedAiData in Success. It passes both ids to the
 * collector only so that they can be logged. Any upstream exception becomes a Failure through
 * FetchAiTeacherDataErrorHandler.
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

operator fun FetchAiTeacherDataUseCase.invoke(aiId: AccountId, teacherId: AccountId, until: Date) = flow<Resource<List<AIData>>> {
    // The start log names only aiId; the collector logs teacherId as well for each list it
    // receives.
    AppLog.tag(tag).d("FetchAiTeacherData start. aiId = $aiId")
    emit(Resource.Loading)
    aiDataRepository
        .getSharedAiData(aiId, teacherId, until)
        .collect { FetchAiTeacherDataCollector(this@invoke, aiId, teacherId, this).emit(it) }
}.catch { FetchAiTeacherDataErrorHandler(this@invoke, it) }

private class FetchAiTeacherDataCollector(
    private val useCase: FetchAiTeacherDataUseCase,
    private val aiId: AccountId,
    private val teacherId: AccountId,
    private val collector: FlowCollector<Resource<List<AIData>>>,
) : FlowCollector<List<AIData>> {

    override suspend fun emit(value: List<AIData>) {
        // Logs the two ids but not the list itself, so the log stays the same size however many
        // items the list holds.
        AppLog.tag(useCase.tag).d("FetchAiTeacherData collect. aiId = " + aiId + " teacherId = " + teacherId + " ")
        collector.emit(Resource.Success(value))
    }
}
