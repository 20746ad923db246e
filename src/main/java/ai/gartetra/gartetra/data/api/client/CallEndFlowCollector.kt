package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.call.ResponseEndCall
import dp.a_2
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class CallEndFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val client: MessageApiClient
) : FlowCollector<ResponseEndCall?> {

    override suspend fun emit(value: ResponseEndCall?) {
        a_2.a.i("##ApiC#Message")
        a_2.a.a("MessageApiClient. callEnd end. res = $value")
        if(value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        } else {
            downstream.emit(
                value.status == client.status_OK
            )
        }
    }
}
