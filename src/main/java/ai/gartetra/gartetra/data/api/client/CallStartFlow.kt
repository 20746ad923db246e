/*
 * Turns each request header from the source into a start-call HTTP request for one chat and emits
 * the raw Retrofit response. The socket check and the request itself are done in
 * CallStartFlowCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.call.ResponseStartCall
import ai.gartetra.gartetra.domain.model.chat.ChatId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CallStartFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId
) : Flow<Response<ResponseStartCall>> {

    override suspend fun collect(collector: FlowCollector<Response<ResponseStartCall>>) {
        // Each header the source emits triggers its own start-call request, so a source that emits
        // twice starts the call twice.
        source.collect(
            CallStartFlowCollector(
                downstream = collector,
                client = client,
                chatId = chatId
            )
        )
    }
}
