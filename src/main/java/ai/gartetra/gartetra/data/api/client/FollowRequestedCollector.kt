/*
 * Turns each upstream value, read as a nullable list of follow responses, into a list of domain
 * Follow objects converted with the client's time converter, and passes that list downstream. Each
 * value is logged before the check.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.follow.ResponseUserFollow
import ai.gartetra.gartetra.data.api.response.user.follow.transform
import ai.gartetra.gartetra.domain.model.account.Follow
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class FollowRequestedCollector(
    private val collector: FlowCollector<List<Follow>>,
    private val client: UserApiClientImpl
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val flow = this@FollowRequestedCollector

        val res = value as List<ResponseUserFollow>?

        AppLog
            .tag("##ApiC#User")
            .log("UserApiClient. getFollowRequested end. res = $res")

        when(res) {
            // A null list does not emit anything. It throws a NOT_FOUND ApiException out of emit,
            // which ends collection of the upstream flow.
            null -> throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )

            else -> collector.emit(res.map { it.transform(flow.client.timeConverter) })
        }
    }
}
