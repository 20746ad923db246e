/*
 * Receives a deletion response body, logs it, and reports acceptance as a Boolean to the
 * downstream collector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.delete.ResponseAIDeletion
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

// Emits whether the deletion was accepted
class DeletionResultCollector(
    val downstream: FlowCollector<Boolean>,
    val client: AiApiClientImpl
) : FlowCollector<ResponseAIDeletion?> {

    override suspend fun emit(value: ResponseAIDeletion?) {
        AppLog.tag("##ApiC#Ai")
        AppLog.log("AiApiClient.delete end. res = $value")
        // A null body throws NOT_FOUND rather than emitting false.
        if (value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
        // True only for exactly "OK"; any other status gives false.
        downstream.emit(value.status == "OK")
    }
}
