/*
 * Lazy flow of official-chat responses: collecting it collects the header flow through a new
 * OfficialChatCollector, so each emitted header yields one fetchOfficialChat call with the account
 * type given here.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.domain.model.OfficialAccountType
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OfficialChatFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: ChatApiClientImpl,
    private val type: OfficialAccountType,
) : Flow<Response<ResponseGetChat>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseGetChat>>) {
        upstream.collect(OfficialChatCollector(collector, client, type))
    }
}
