/*
 * Maps a flow of teacher data list responses to AIData. FetchAiDataFlow passes each upstream value
 * to a FetchAiDataCollector, which logs it, converts it with the client's timeConverter and emits
 * the result. A null response throws instead of emitting, so collection stops at the first missing
 * value.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.teacher.ResponseTeacherDataList
import ai.gartetra.gartetra.data.api.response.datalist.teacher.transform
import ai.gartetra.gartetra.domain.model.ai.AIData
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchAiDataFlow(
    private val fetchAiDataFlow: Flow<ResponseTeacherDataList?>,
    private val client: DataApiClientImpl,
) : Flow<AIData> {
    override suspend fun collect(collector: FlowCollector<AIData>) {
        fetchAiDataFlow.collect(FetchAiDataCollector(collector, client))
    }
}

class FetchAiDataCollector(
    private val collector: FlowCollector<AIData>,
    private val client: DataApiClientImpl,
) : FlowCollector<ResponseTeacherDataList?> {
    override suspend fun emit(value: ResponseTeacherDataList?) {
        // Timber.tag applies only to the next logging call, so it must stay directly before
        // Timber.d.
        Timber.tag("##ApiC#Data")
        Timber.d("DataListApiClient.fetchAiData end. res = $value")

        val aiData: AIData = value?.let {
            it.transform(timeConverter = client.timeConverter)
        } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)

        collector.emit(aiData)
    }
}
