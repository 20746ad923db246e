/*
 * For each request header it receives, this collector deletes one fixed message by id through the
 * client's API, using the header's authorization. It then passes the raw response on to the
 * downstream collector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.ResponseMessageDelete
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class DeleteMessageCollector(
    private val client: MessageApiClientImpl,
    private val messageId: String,
    private val downstream: FlowCollector<Response<ResponseMessageDelete>>
) : FlowCollector<BaseApiClient2.RequestHeader> {

    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        val res = client.api.deleteMessage(jwtToken = value.authorization, messageId = messageId)
        downstream.emit(res)
    }
}
