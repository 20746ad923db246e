/*
 * Reduces each nullable group-delete response from source to a Boolean. DeleteStatusFlow collects
 * source through a DeleteStatusCollector, which logs the value, throws a NOT_FOUND ApiException on
 * null and otherwise emits whether status is exactly "OK". A status of "ok" therefore yields
 * false.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.ResponseGroupDelete
import timber.log.Timber
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether each delete response of [source] reports status "OK". */
class DeleteStatusFlow(
    private val source: Flow<ResponseGroupDelete?>,
    private val client: GroupApiClientImpl,
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(DeleteStatusCollector(collector, client))
    }
}

class DeleteStatusCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: GroupApiClientImpl,
): FlowCollector<ResponseGroupDelete?> {
    override suspend fun emit(value: ResponseGroupDelete?) {
        Timber.tag("##ApiC#Group")
        Timber.d("GroupApiClientApiClient.delete end. res = $value")
        // A null body ends the flow with an exception instead of emitting false, so a missing body
        // surfaces as an error and not as a failed delete.
        if (value == null) throw AirFriendException.ApiException(
            AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
        )
        (value.status == "OK").let { collector.emit(it) }
    }
}
