/*
 * Maps each nullable send response to a pair holding a success flag and the response's message
 * UUID, and logs every item first. The client's pending message is cleared for every response,
 * null included. After that, a null response stops collection with a NOT_FOUND exception.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.create.ResponseSendMessage
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 성공여부, 메시지 ID(없을 수 있음)
 */
internal class SendResultFlow(
    private val upstream: Flow<ResponseSendMessage?>,
    private val client: MessageApiClientImpl
) : Flow<Pair<Boolean, String>> {

    override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {
        upstream.collect { returnItem ->
            Timber.tag("##ApiC#Message")
            Timber.d("MessageApiClient. send end.  res = $returnItem")
            // The clear runs before the null check, so even a failed send drops the parked
            // message.
            if (client.pendingMessage != null) {
                client.pendingMessage = null
            }
            if (returnItem == null) {
                throw AirFriendException.ApiException(
                    errorCode = AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )
            }
            // Only the exact string "OK" counts as success; any other status, including a
            // different case, gives false.
            val success = returnItem.status == "OK"
            collector.emit(Pair(success, returnItem.messageUuid))
        }
    }
}
