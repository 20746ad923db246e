package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.like.ResponseUserLiked
import ai.gartetra.gartetra.data.api.response.datalist.like.transform
import ai.gartetra.gartetra.domain.model.ai.AIData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class UserLikeDataListCollector(
    private val collector: FlowCollector<List<AIData>>,
    private val client: DataApiClientImpl
) : FlowCollector<List<ResponseUserLiked>?> {

     override suspend fun emit(value: List<ResponseUserLiked>?) {
        val logger = Timber.Forest
        logger.a(p.d(logger, "##ApiC#Data", "DataListApiClient.getUserLikeDataList end. res = ", value))
        if (value != null) {
            // The first transform parameter keeps its default value.
            val aiDataList = value.map { it.transform(timeConverter = client.timeConverter) }
            collector.emit(aiDataList)
        } else {
            throw c0.a_2.d_2(c0.a_2.d_2.a_3.NOT_FOUND)
        }
    }
}
