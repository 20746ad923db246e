package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class DeleteMessageCollector(
    private val client: MessageApiClientImpl,
    private val messageId: String,
    private val downstream: FlowCollector<Response<*>?>
) : FlowCollector<BaseApiClient2.RequestHeader> {

    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val res = client.api.deleteMessage(authorization = value.authorization, messageId = messageId)
        downstream.emit(res)
    }
}
