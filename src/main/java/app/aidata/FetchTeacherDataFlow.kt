/*
 * Builds the flow of a teacher account's AI data up to a date. It emits Loading, then wraps each
 * list from getAccountAiData in Success and logs that list under the use case's tag. Any upstream
 * exception is turned into a Failure by FetchTeacherDataErrorHandler.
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

operator fun FetchTeacherDataUseCase.invoke(teacherId: AccountId?, until: Date?) = flow<Resource<List<AIData>>> {
    // String templates print a null teacherId or until as "null", so a null argument still shows
    // in the log.
    AppLog.tag(tag).d("FetchTeacherDataUseCase start. teacherID = $teacherId until = $until")
    emit(Resource.Loading)
    // This reads the field named repository, not aiDataRepository, because that is the field
    // FetchTeacherDataUseCase declares.
    repository
        .getAccountAiData(teacherId, until)
        .collect {
            FetchTeacherDataCollector(this@invoke, this).emit(it)
        }
}.catch { FetchTeacherDataErrorHandler(this@invoke, it) }

private class FetchTeacherDataCollector(
    private val useCase: FetchTeacherDataUseCase,
    private val collector: FlowCollector<Resource<List<AIData>>>,
) : FlowCollector<List<AIData>> {

    override suspend fun emit(value: List<AIData>) {
        AppLog.tag(useCase.tag).d("FetchTeacherDataUseCase collect. it = $value")
        collector.emit(Resource.Success(value))
    }
}
