/*
 * Adds one recovery step to OkHttp calls: when a response is 401 and its challenge headers report
 * an invalid token, it forces a fresh Firebase ID token and repeats the request with it. intercept
 * decides whether to retry, retryWithRefreshedToken swaps the Authorization header and resends,
 * and fetchIdToken obtains the token and also stores it in BaseApiClient2.authToken for other
 * callers.
 */
package ai.gartetra.gartetra.data.api.client

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response = chain.proceed(request)
        // Only a 401 whose www-authenticate value contains "invalid_token" is retried; other 401s
        // and all other codes pass through unchanged.
        if (response.code == 401) {
            var shouldRetry = false
            response.headers.values("www-authenticate").forEach {
                if (it.contains("invalid_token")) {
                    shouldRetry = true
                }
            }

            if (shouldRetry) {
                response = retryWithRefreshedToken(request, response, chain)
            }
        }
        return response
    }

    // Repeats the request once with a freshly fetched Firebase ID token.
    fun retryWithRefreshedToken(
        request: Request,
        response: Response,
        chain: Interceptor.Chain
    ): Response {
        // runBlocking is needed because intercept is synchronous while the token fetch suspends;
        // it blocks the calling thread until Firebase answers.
        val newAccessToken = runBlocking {
            AuthInterceptor.fetchIdToken(this@AuthInterceptor)
        }
        // With no signed-in user the token is null, so the original 401 response is returned as
        // is.
        newAccessToken?.run {
            val newRequest = request.newBuilder()
                .headers(request.headers.newBuilder().apply {
                    set("Authorization", "Bearer ${this@run}")
                }.build())
                .build()

            // The first response must be closed before chain.proceed is called again, or OkHttp
            // refuses the second call on the same chain.
            response.close()
            val newResponse = chain.proceed(newRequest)
            // A second 401 means even the forced-fresh token was rejected, so the response is
            // closed and an AuthException is reported to Crashlytics and thrown to the caller
            // instead of returning a response.
            if (newResponse.code == 401) {
                newResponse.close()
                AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.auth_recovering_failure)
                    .apply {
                        FirebaseCrashlytics.getInstance().recordException(this)
                        throw this
                    }
            } else {
                FirebaseCrashlytics.getInstance().recordException(
                    IllegalArgumentException("newResponse success. newResponse = $newResponse")
                )
            }
            return newResponse
        }
        return response
    }

    companion object {
        suspend fun fetchIdToken(interceptor: AuthInterceptor): String? {
            // getIdToken(true) forces a refresh rather than returning a cached token; the result
            // is null when no user is signed in.
            val authToken = FirebaseAuth.getInstance().currentUser
                ?.getIdToken(true)
                ?.await()
                ?.token
            // The shared field is overwritten on every call, including with null when no user is
            // signed in.
            BaseApiClient2.authToken = authToken
            return authToken
        }
    }
}
