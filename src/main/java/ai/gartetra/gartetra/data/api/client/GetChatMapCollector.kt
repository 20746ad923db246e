/*
 * Maps each nullable chat response from the upstream flow into a ChatProfile, logging it first and
 * forwarding the result to the wrapped downstream collector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.fetch.ResponseGetChat
import ai.gartetra.gartetra.data.api.response.chat.fetch.transform
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import exception.AirFriendException.ApiException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class GetChatMapCollector(
    private val collector: FlowCollector<ChatProfile>,
    private val client: ChatApiClientImpl
): FlowCollector<ResponseGetChat?> {

	override suspend fun emit(value:ResponseGetChat?) {
		// The tag is set on the writer before the log call, so the entry below is written under
		// it.
		AppLog.writer.setTag("##ApiC#Chat")
		AppLog.writer.log("ChatApiClient.getChat end. res = $value")
		// A null response throws ApiException with NOT_FOUND instead of emitting anything, which
		// ends the upstream collection with that error.
		val t = value?.transform(client.timeConverter) ?: throw ApiException(ApiException.ApiErrorCode.NOT_FOUND)
		return collector.emit(t)
	}
}
