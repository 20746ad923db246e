/*
 * Maps each nullable list of follow responses from upstream into a list of Follow models, using
 * the client's timeConverter.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.data.api.response.user.follow.transform
import ai.gartetra.gartetra.domain.model.account.Follow
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class FollowRequestedListCollector<T>(
    private val collector: FlowCollector<List<Follow>>,
    private val client: AiApiClientImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val res: List<ResponseUserFollow>? = value as List<ResponseUserFollow>?
        AppLog.log(AppLog.logAndJoinList("##ApiC#Ai", "AiApiClient. getFollowRequested start end. res = ", res))
        // Logging runs before this check, so a null list is logged and then fails with NOT_FOUND.
        // An empty list passes the check and emits an empty list.
        if (res == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
        collector.emit(res.map { it.transform(client.timeConverter) })
    }
}
