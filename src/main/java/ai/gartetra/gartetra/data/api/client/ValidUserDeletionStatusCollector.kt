/*
 * Reads each upstream value as a nullable user-deletion response and emits true only when its
 * status equals "OK", otherwise false. Each value is logged before the check. A null response
 * throws a NOT_FOUND API error from emit, which stops collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.deletion.ResponseUserDeletion
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal class ValidUserDeletionStatusCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: UserApiClientImpl
): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val res = value as ResponseUserDeletion?

        AppLog
            .tag("##ApiC#User")
            .log("UserApiClient. validUserDeletion end. res = $res")

        when(res) {
            null -> throw AirFriendException.ApiException(
                AirFriendException.ApiException.ApiErrorCode.NOT_FOUND
            )

            else -> collector.emit(res.status == "OK")
        }
    }
}
