/*
 * Builds the cold flow that runs when a FetchAiDataUseCase is called with an id. The flow emits
 * Loading, then wraps each value from the repository's getAiData flow in Success through a
 * collector object. The catch operator sends any exception raised upstream to
 * FetchAiDataErrorHandler, which ends the flow with a Failure.
 */
package app.aidata

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

operator fun FetchAiDataUseCase.invoke(aiDataId: AIDataId) = flow<Resource<AIData?>> {
    AppLog.tag(tag).d("FetchAiData start. aiDataId = $aiDataId")
    emit(Resource.Loading)
    // If the repository emits A and then throws, a collector sees Loading, then Success(A), then
    // Failure.
    aiDataRepository
        .getAiData(aiDataId)
        .collect { FetchAiDataCollector(this@invoke, this).emit(it) }
}.catch { FetchAiDataErrorHandler(this@invoke, it) }

private class FetchAiDataCollector(
    private val useCase: FetchAiDataUseCase,
    private val collector: FlowCollector<Resource<AIData?>>,
) : FlowCollector<AIData?> {

    /**
     * A null value is still wrapped as Success(null), so an absent record counts as a success
     * rather than a failure.
     */
    override suspend fun emit(value: AIData?) {
        AppLog.tag(useCase.tag).d("FetchAiData collect. it = $value")
        collector.emit(Resource.Success(value))
    }
}
