/*
 * Cold flow that turns the upstream's nullable liked-data lists into AIData lists. Each collect
 * wraps the downstream collector in a new UserLikeDataListCollector tied to this client.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.like.ResponseUserLiked
import ai.gartetra.gartetra.domain.model.ai.AIData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserLikeDataListFlow(
    private val upstream: Flow<List<ResponseUserLiked>?>,
    private val client: DataApiClientImpl
) : Flow<List<AIData>> {

     override suspend fun collect(collector: FlowCollector<List<AIData>>) {
        upstream.collect(UserLikeDataListCollector(collector, client))
    }
}
