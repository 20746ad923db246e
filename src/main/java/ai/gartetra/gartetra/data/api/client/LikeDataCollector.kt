/*
 * Turns each auth header from upstream into one like or unlike request for a single data item, and
 * passes the raw Retrofit response on unchanged. LikeDataFlow2 installs it on its header flow.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.data.RequestDataLike
import ai.gartetra.gartetra.data.api.response.data.like.ResponseDataLike
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class LikeDataCollector(
    private val collector: FlowCollector<Response<ResponseDataLike>>,
    private val liked: Boolean,
    private val client: DataApiClientImpl,
    private val dataId: String
) : FlowCollector<BaseApiClient2.RequestHeader> {

     override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // Emitting suspends until downstream has handled the response.
        collector.emit(
            client.dataApi.updateDataLike(
                jwtToken = value.authorization,
                dataId = dataId,
                param = RequestDataLike(isLiked = liked)
            )
        )
    }
}
