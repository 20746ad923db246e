/*
 * Decides after a flow failure whether to retry, given the error and the attempt number, using the
 * retryCount kept on the shared BaseApiClient2. Only a GartetraAPIError can lead to a retry, and
 * every other throwable returns false.
 */
package ai.gartetra.gartetra.data.api.client

import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PostProcessRetryLambda(private val client: BaseApiClient2) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable, attempt: Long): Boolean {
        if (e is AirFriendException.GartetraAPIError) {
            if (e.error.code == 35) {
                // Error code 35 triggers an auth token refresh, at most once in a row
                AppLog.log("#WS event retry with authToken refresh.")
                // On the first hit this resets the client, waits two seconds and throws
                // WebSocketError(true) instead of returning. The next hit clears retryCount, so a
                // later code 35 gets one more reset.
                if (client.retryCount < 1) {
                    client.retryCount++
                    client.onReset()
                    delay(2_000)
                    throw AirFriendException.WebSocketError(true)
                } else {
                    client.retryCount = 0
                    return false
                }
            } else {
                AppLog.log("#WS event needRetry = ${e.needRetry} attempt = $attempt")
                return if (e.needRetry&&attempt < 1) {
                    delay(2_000)
                    true
                } else {
                    false
                }
            }

        } else return false
    }
}
