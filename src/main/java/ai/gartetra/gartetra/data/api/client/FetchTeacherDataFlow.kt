/*
 * Turns a flow of request headers into teacher data list responses. FetchTeacherDataCollector
 * calls getDataTeachers with each header's authorization and the fixed clientType. It emits the
 * Retrofit Response as is, so checking the status or body is left to later stages.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.teacher.ResponseTeacherDataList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FetchTeacherDataFlow(
    private val client: DataApiClientImpl,
    private val clientType: String,
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
) : Flow<Response<ResponseTeacherDataList>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseTeacherDataList>>) {
        upstream.collect(FetchTeacherDataCollector(client, clientType, collector))
    }
}

// Requests the teacher data list for each authorization received.
class FetchTeacherDataCollector(
    private val client: DataApiClientImpl,
    private val clientType: String,
    private val collector: FlowCollector<Response<ResponseTeacherDataList>>,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val dataApi = client.dataApi
        // Each header leads to exactly one request. The next upstream header is handled only after
        // downstream has processed this emit.
        collector.emit(dataApi.getDataTeachers(value.authorization, clientType))
    }
}
