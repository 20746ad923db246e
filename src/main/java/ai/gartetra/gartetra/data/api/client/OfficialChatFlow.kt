package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.domain.model.OfficialAccountType
import ap.c0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OfficialChatFlow(
    private val upstream: Flow<BaseApiClient.SessionInfo>,
    private val client: ChatApiClientImpl,
    private val type: OfficialAccountType,
) : Flow<c0_2<ResponseGetChat>> {
    override suspend fun collect(collector: FlowCollector<c0_2<ResponseGetChat>>) {
        upstream.collect(OfficialChatCollector(collector, client, type))
    }
}
