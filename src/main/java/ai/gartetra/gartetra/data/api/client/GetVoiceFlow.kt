/*
 * Turns a flow of request headers into voice responses for one data item. GetVoiceCollector calls
 * getDataVoices with each header's authorization and the item's id, and passes the response on
 * without checking it. Nothing is requested until the flow is collected.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.voice.ResponseGetVoice
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class GetVoiceFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: DataApiClientImpl,
    private val aiDataId: AIDataId,
) : Flow<Response<ResponseGetVoice>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseGetVoice>>) {
        upstream.collect(GetVoiceCollector(collector, client, aiDataId))
    }
}

// Requests the voice of the data item for each authorization received.
class GetVoiceCollector(
    private val collector: FlowCollector<Response<ResponseGetVoice>>,
    private val client: DataApiClientImpl,
    private val aiDataId: AIDataId,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val dataApi = client.dataApi
        // The API receives the plain value of the AIDataId, not the wrapper. The same id is sent
        // for every header.
        collector.emit(dataApi.getDataVoices(value.authorization, aiDataId.value))
    }
}
