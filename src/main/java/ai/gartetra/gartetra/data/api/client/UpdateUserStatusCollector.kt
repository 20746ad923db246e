/*
 * Reads each upstream value as a nullable update-user response and emits true only when its status
 * is exactly "OK". Any other status, including a different letter case, emits false. A null
 * response throws a NOT_FOUND API error instead of emitting.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.update.ResponseUpdateUser
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateUserStatusCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: UserApiClientImpl
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val res = value as ResponseUpdateUser?

        AppLog
            .tag("##ApiC#User")
            .log("UserApiClient. updateUser end. res = $res")

        when(res) {
            null -> throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )

            else -> collector.emit(res.status == "OK")
        }
    }
}
