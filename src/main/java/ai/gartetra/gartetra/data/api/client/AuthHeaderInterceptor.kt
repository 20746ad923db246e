/*
 * Adds a bearer Authorization header to every request that passes through OkHttp, reading the
 * token from the shared BaseApiClient2.authToken when each request is made.
 */
package ai.gartetra.gartetra.data.api.client

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        Timber.d("webSocket: event intercept. chain = $chain request = ${chain.request()}")
        val requestBuilder =
            with(chain.request()) {
                // header() replaces any Authorization value the request already has instead of
                // adding a second one.
                newBuilder().header("Authorization", "Bearer ${BaseApiClient2.authToken}")
            }
        val newRequest = requestBuilder.build()
        // the url only, so the bearer token stays out of the log
        Timber.d("webSocket: event intercept. chain = $chain newRequest = ${newRequest.url}")
        return chain.proceed(requestBuilder.build())
    }
}
