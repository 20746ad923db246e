/*
 * Sits after the fetch step and turns each group response into a domain Group. The inner collector
 * logs every value, then converts it with the client's time converter and emits the result. A null
 * value is still logged first, and the thrown ApiException ends collection of upstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.get.ResponseGetGroup
import ai.gartetra.gartetra.data.api.response.group.get.transform
import ai.gartetra.gartetra.domain.model.group.Group
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

/** Maps the fetched group response to the domain model; a missing group is reported as NOT_FOUND. */
class FetchOneTransformFlow(
    private val upstream: Flow<ResponseGetGroup?>,
    private val client: GroupApiClientImpl
) : Flow<Group> {
    override suspend fun collect(collector: FlowCollector<Group>) {
        upstream.collect(FetchOneTransformCollector(collector))
    }

    private inner class FetchOneTransformCollector(
        private val collector: FlowCollector<Group>
    ) : FlowCollector<ResponseGetGroup?> {
        override suspend fun emit(value: ResponseGetGroup?) {
            AppLog.tag("##ApiC#Group")
            AppLog.log("GroupApiClientApiClient.fetchOne end. res = $value")
            // The elvis throws only when this expression is null, which always happens for a null
            // response.
            val group = value?.transform(timeConverter = client.timeConverter)
                ?: throw AirFriendException.ApiException(
                    AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
                )

            // Reached only with a non-null group, so downstream never receives null.
            collector.emit(group)
        }
    }
}
