/*
 * Converts each list of liked-data responses from upstream into AIData models using the client's
 * time converter, and emits the list. A null list fails with NOT_FOUND.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.datalist.like.ResponseUserLiked
import ai.gartetra.gartetra.data.api.response.datalist.like.transform
import ai.gartetra.gartetra.domain.model.ai.AIData
import exception.AirFriendException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import timber.log.Timber

internal class UserLikeDataListCollector(
    private val collector: FlowCollector<List<AIData>>,
    private val client: DataApiClientImpl
) : FlowCollector<List<ResponseUserLiked>?> {

     override suspend fun emit(value: List<ResponseUserLiked>?) {
        val logger = Timber.Forest
        // Logs the raw list, null included, before it is checked.
        logger.d(AppLog.logAndJoinList("##ApiC#Data", "DataListApiClient.getUserLikeDataList end. res = ", value))
        if (value != null) {
            // The first transform parameter keeps its default value.
            val aiDataList = value.map { it.transform(timeConverter = client.timeConverter) }
            collector.emit(aiDataList)
        } else {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
    }
}
