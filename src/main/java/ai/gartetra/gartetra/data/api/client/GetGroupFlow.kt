/*
 * For each request header emitted upstream, fetches the in-group chat members within an optional
 * from/to date window and emits the raw Retrofit response. The request itself is made by
 * GetGroupMapCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import retrofit2.Response
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetGroupFlow (
    private val flow: Flow<BaseApiClient2.RequestHeader>,
    private val client: ChatApiClientImpl,
    private val from: Date?,
    private val to: Date?
): Flow<Response<List<ResponseChatList>>> {

    override suspend fun collect(collector: FlowCollector<Response<List<ResponseChatList>>>) {
        return flow.collect(GetGroupMapCollector(collector,client,from,to))
    }
}
