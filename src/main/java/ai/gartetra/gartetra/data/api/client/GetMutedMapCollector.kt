/*
 * Issues one muted-chats request per request header, using the header's authorization as the JWT,
 * and forwards the untouched Retrofit response to the downstream collector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.ResponseChatList
import retrofit2.Response
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class GetMutedMapCollector(
    private val collector: FlowCollector<Response<List<ResponseChatList>>>,
    private val client: ChatApiClientImpl,
    private val from: Date?, private val to: Date?
): FlowCollector<BaseApiClient2.RequestHeader> {

    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        with(client){
            collector.emit(
                api.fetchMutedChats(
                    jwtToken = value.authorization,
                    until = to?.let { timeConverter.format2(it) } ,
                    since = from?.let { timeConverter.format2(it) } )
            )
        }
    }
}
