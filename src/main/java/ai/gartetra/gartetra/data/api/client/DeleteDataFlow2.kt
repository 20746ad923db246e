/*
 * Turns a flow of delete responses into success flags. DeleteDataFlow2 passes each upstream value
 * to a DeleteDataCollector, which logs it, checks it and emits one Boolean to the downstream
 * collector. Nothing runs until collect is called, and each call to collect starts a new upstream
 * collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.like.ResponseDeleteData
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class DeleteDataFlow2(
    private val upstream: Flow<ResponseDeleteData?>,
    private val client: DataApiClientImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeleteDataCollector(collector, client))
    }
}

// Turns the delete response into a success flag ("OK" status).
class DeleteDataCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: DataApiClientImpl,
) : FlowCollector<ResponseDeleteData?> {
    override suspend fun emit(value: ResponseDeleteData?) {
        // Timber.tag sets the tag only for the next logging call, so it must stay directly before
        // Timber.d.
        Timber.tag("##ApiC#Data")
        Timber.d("DataApiClient.delete end. res = $value")

        // A null response ends the collection with a NOT_FOUND ApiException instead of emitting
        // false.
        if (value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
        val status = value.status
        // Only the exact string "OK" emits true; any other status, even "ok" in lower case, emits
        // false.
        collector.emit(status == "OK")
    }
}
