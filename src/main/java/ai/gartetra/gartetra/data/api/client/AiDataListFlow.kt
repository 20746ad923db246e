/*
 * Converts each nullable list of AI teacher responses arriving from an upstream flow into a list
 * of domain AIData, using a collector that wraps the downstream. Nothing runs until collect is
 * called, and each upstream value leads to at most one downstream emission.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.ai.ResponseAiTeacherList
import ai.gartetra.gartetra.data.api.response.datalist.ai.transform
import ai.gartetra.gartetra.domain.model.ai.AIData
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiDataListFlow(
    val upstream: Flow<List<ResponseAiTeacherList>?>,
    val apiClient: DataApiClientImpl
) : Flow<List<AIData>> {

    override suspend fun collect(downstream: FlowCollector<List<AIData>>) {
        upstream.collect(AiDataListCollector(downstream, apiClient))
    }
    internal class AiDataListCollector(
        val downstream: FlowCollector<List<AIData>>,
        val apiClient: DataApiClientImpl
    ) : FlowCollector<List<ResponseAiTeacherList>?> {

        override suspend fun emit(value: List<ResponseAiTeacherList>?) {
            AppLog.tag("##ApiC#Data")
            AppLog.d("DataListApiClient.getAiTeacherDataList end. res = $value")

            // A null list is treated as not found: the exception propagates out of
            // upstream.collect and ends the collection, so nothing is emitted for that value.
            if (value == null) {
                throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // An empty list maps to an empty list and is still emitted. Order is kept, and every
            // element uses the client's shared timeConverter.
            val res = value.map { it.transform(apiClient.timeConverter) }
            downstream.emit(res)
        }
    }
}
