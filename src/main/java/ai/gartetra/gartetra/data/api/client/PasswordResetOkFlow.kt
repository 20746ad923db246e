/*
 * Turns a flow of password reset responses into a flow of booleans. Each response is logged before
 * it is checked, and a null response stops collection instead of producing a value.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.account.ResponsePasswordReset
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

class PasswordResetOkFlow(
    val upstream: Flow<ResponsePasswordReset?>,
    val client: AccountApiClientImpl
) : Flow<Boolean> {
    // Emits whether the password reset response reports status "OK".
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { response ->
            AppLog.tag("##ApiC#Account")
            AppLog.d("AccountApiClient.requestPasswordReset end. res = $response")
            when (response) {
                // A null response throws a NOT_FOUND ApiException, so downstream collectors get an
                // exception rather than false.
                null -> throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                else -> collector.emit(response.status == "OK")
            }
        }
    }
}
