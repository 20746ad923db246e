/*
 * Converts start-call responses into Call models. A response that is null or whose status is not
 * exactly "OK" becomes a not-found exception. Any other response is transformed with the chat id
 * and the client's time converter, then emitted.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.call.ResponseStartCall
import ai.gartetra.gartetra.data.api.response.message.call.transform
import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.chat.ChatId
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class CallFlowCollector(
    private val downstream: FlowCollector<Call>,
    private val client: MessageApiClientImpl,
    private val chatId: ChatId
) : FlowCollector<ResponseStartCall?> {

    override suspend fun emit(value: ResponseStartCall?) {
        Timber.tag("##ApiC#Message")
        Timber.d("MessageApiClient. callStart end. res = $value")
        // Folding both failure cases into one nullable value lets the single check below choose
        // between emitting and throwing.
        val data = (
                if(value == null || value.status != "OK") {
                    null
                } else {
                    // Reached only when the status is exactly "OK", so transform never sees a
                    // failed response.
                    value.transform(chatId, client.timeConverter)
                }
        )
        if (data != null) {
            downstream.emit(data)
        } else {
            // Thrown from emit, so it stops collection of the source and reaches whoever collects
            // the CallFlow.
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
    }
}
