/*
 * Turns an upstream flow of nullable chat responses into a flow of ChatProfile values by wrapping
 * each downstream collector in a GetChatMapCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetChatFlow2(
	private val flow: Flow<ResponseGetChat?>,
	private val client: ChatApiClientImpl
): Flow<ChatProfile> {

	override suspend fun collect(collector: FlowCollector<ChatProfile>) {
		// A new mapping collector is built on every collect call, so each collection of this flow
		// re-collects the upstream flow.
		return flow.collect(GetChatMapCollector(collector,client))
	}
}
