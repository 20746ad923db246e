/*
 * Sits after the update call and reduces each update response to a Boolean for downstream. The
 * inner collector logs each value before checking it, so a null response is still logged before
 * the exception ends collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.ResponseGroupUpdate
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

/** Emits whether the update response reports the status "OK"; a missing response is reported as NOT_FOUND. */
class UpdateResultFlow(
    private val upstream: Flow<ResponseGroupUpdate?>,
    private val client: GroupApiClientImpl
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UpdateResultCollector(collector))
    }

    private inner class UpdateResultCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<ResponseGroupUpdate?> {
        override suspend fun emit(value: ResponseGroupUpdate?) {
            AppLog.tag("##ApiC#Group")
            AppLog.log("GroupApiClientApiClient.update end. res = $value")
            val response = value ?: throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )

            // This is an exact, case-sensitive comparison, so a status such as "ok" or any other
            // value yields false rather than an error.
            collector.emit(response.status == "OK")
        }
    }
}
