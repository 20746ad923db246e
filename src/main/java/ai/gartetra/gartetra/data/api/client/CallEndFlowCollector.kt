/*
 * Maps each end-call response to whether its status is OK, logging the response first and failing
 * when the response is null.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.call.ResponseEndCall
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector

internal class CallEndFlowCollector(
    private val downstream: FlowCollector<Boolean>,
    private val client: MessageApiClientImpl
) : FlowCollector<ResponseEndCall?> {

    override suspend fun emit(value: ResponseEndCall?) {
        // Timber.tag applies only to the next log call, so it must stay directly before Timber.d.
        Timber.tag("##ApiC#Message")
        Timber.d("MessageApiClient. callEnd end. res = $value")
        // A null response is treated as not found and ends the flow with an exception rather than
        // emitting false.
        if(value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        } else {
            // Any status other than exactly "OK", including a different letter case, is emitted as
            // false.
            downstream.emit(
                value.status == "OK"
            )
        }
    }
}
