/*
 * Turns each nullable leave-chat body into a Boolean after logging it: true only when status
 * equals "OK", false for any other status.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.chat.leave.ResponseLeaveChat
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

class LeaveChatResultCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: ChatApiClientImpl,
) : FlowCollector<ResponseLeaveChat?> {
    override suspend fun emit(value: ResponseLeaveChat?) {
        val log = Timber.Forest
        log.tag("##ApiC#Chat")
        log.d("ChatApiClient.leave end. res = $value")
        // A null body makes the chain yield null, so the elvis throws NOT_FOUND; a non-null body
        // always yields a Boolean, so emit runs and the throw is skipped.
        value
            ?.let { it.status == "OK" }
            ?.also {
                collector.emit(it)
            }
            ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
    }
}
