/*
 * Turns a stream of delete-replacement responses into a stream of Booleans, one for each response.
 * DeleteReplacementFlow2 hands this collector to its upstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseDeleteReplacement
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class DeleteReplacementCollector<T>(
    val collector: FlowCollector<Boolean>,
    val replacementApiClient: ReplacementApiClientImpl,
) : FlowCollector<ResponseDeleteReplacement?> {

    override suspend fun emit(value: ResponseDeleteReplacement?) {
        val res = value
        Timber.tag("##ApiC#Replacement")
        Timber.d("ReplaceApiClient.  deleteReplacement end. res = $res")

        // A null response is thrown as not found. The exception ends the upstream collect, and
        // nothing is emitted for that response.
        if(res == null)
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)

        // Only an exact "OK" status counts as success; any other status emits false.
        val success = (res.status == "OK")
        collector.emit(success)
    }
}
