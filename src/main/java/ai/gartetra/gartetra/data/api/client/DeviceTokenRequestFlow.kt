/*
 * Sends one device-token update for each request header emitted upstream and passes the Retrofit
 * response through unparsed, so success checks happen downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestDeviceToken
import ai.gartetra.gartetra.data.api.response.user.token.ResponseDeviceToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/** Sends the device token for every header emitted upstream and emits the raw response. */
internal class DeviceTokenRequestFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: UserApiClientImpl,
    private val deviceToken: String,
) : Flow<Response<ResponseDeviceToken>> {

    override suspend fun collect(collector: FlowCollector<Response<ResponseDeviceToken>>) {
        upstream.collect { header ->
            val api = client.api
            val authorization = header.authorization
            // The platform value is fixed to "android", and the token given at construction is
            // reused for every header.
            val token = RequestDeviceToken("android", deviceToken)
            // An exception from the call propagates out of collect and ends the flow instead of
            // being emitted.
            collector.emit(api.updateDeviceToken(authorization, token))
        }
    }
}
