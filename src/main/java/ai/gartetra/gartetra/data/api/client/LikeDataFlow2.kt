/*
 * A cold flow of like-update responses: nothing is requested until collect is called, and then
 * every header the upstream emits yields one updateDataLike call through LikeDataCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.data.like.ResponseDataLike
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class LikeDataFlow2(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val liked: Boolean,
    private val client: DataApiClientImpl,
    private val dataId: String
) : Flow<Response<ResponseDataLike>> {

     override suspend fun collect(collector: FlowCollector<Response<ResponseDataLike>>) {
        upstream.collect(LikeDataCollector(collector, liked, client, dataId))
    }
}
