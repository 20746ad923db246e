/*
 * Reduces each nullable device-token response to a Boolean success flag, logging the response
 * before checking it.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.user.token.ResponseDeviceToken
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Maps each device-token response to whether the server answered with status "OK". */
internal class DeviceTokenStatusFlow(
    private val upstream: Flow<ResponseDeviceToken?>,
    private val client: UserApiClientImpl,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { token ->
            Timber.tag("##ApiC#User")
            Timber.d("UserApiClient. updateDeviceToken end. res = $token")
            // A null body is reported as a NOT_FOUND ApiException, stopping collection instead of
            // emitting false.
            if (token == null) {
                throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            // Only an exact, case-sensitive "OK" status counts as success; every other status
            // emits false.
            collector.emit(token.status == "OK")
        }
    }
}
