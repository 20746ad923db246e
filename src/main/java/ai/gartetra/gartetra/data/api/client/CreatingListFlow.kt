/*
 * Turns each nullable creating-list response from upstream into a list of domain Creating models,
 * emitting once per upstream value. Each value is logged first, a null list aborts collection with
 * a NOT_FOUND ApiException, and every element is converted using the client's time converter.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.creatings.ResponseAiCreating
import ai.gartetra.gartetra.data.api.response.ai.creatings.transform
import ai.gartetra.gartetra.domain.model.ai.Creating
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Converts each fetched creating list into domain models. */
internal class CreatingListFlow(
    private val upstream: Flow<List<ResponseAiCreating>?>,
    private val client: UserApiClientImpl,
) : Flow<List<Creating>> {

    override suspend fun collect(collector: FlowCollector<List<Creating>>) {
        upstream.collect { list ->
            Timber.tag("##ApiC#User")
            Timber.d("UserApiClient. fetchCreatingList end. res = $list")
            // Only null is treated as not found, so an empty list passes through and emits an
            // empty list.
            if (list == null) {
                throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // The conversion runs on the collecting coroutine before emit, so a failing transform
            // ends the whole flow.
            collector.emit(list.map { it.transform(client.timeConverter) })
        }
    }
}
