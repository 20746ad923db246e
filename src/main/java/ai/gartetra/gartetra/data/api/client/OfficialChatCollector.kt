/*
 * For each request header from upstream, fetches the official chat for the fixed account type,
 * sending the header's authorization and the enum constant's name, and emits the raw Retrofit
 * response downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.domain.model.OfficialAccountType
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

class OfficialChatCollector(
    private val collector: FlowCollector<Response<ResponseGetChat>>,
    private val client: ChatApiClientImpl,
    private val type: OfficialAccountType,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        client.api.fetchOfficialChat(
            jwtToken = value.authorization,
            accountType = type.name,
        ).also { collector.emit(it) }
    }
}
