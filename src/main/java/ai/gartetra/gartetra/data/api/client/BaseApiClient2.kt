/*
 * Provides the shared plumbing for API clients. createFlow supplies a request header from a cached
 * or stored token, and the subclass turns that header into a Retrofit call. withErrorHandling then
 * passes each Response through resolveResponse, which yields the body or throws an
 * AirFriendException. The token lives in a companion field, so every client and the interceptor
 * read and write the same value. Failures that are not AirFriendExceptions call onReset before
 * they propagate.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.group.error.ResponseError
import ai.gartetra.gartetra.data.api.response.group.error.transform
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.compat.KeyValueStore
import app.datastore.GartetraDataStore
import exception.AirFriendException
import exception.AirFriendException.ApiException
import exception.AirFriendException.ApiException.ApiErrorCode
import exception.AirFriendException.AuthException
import exception.AirFriendException.AuthException.AuthErrorCode
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import retrofit2.Response
import timber.log.Timber

/**
 * Base for api clients:
 *  - authorization header
 *  - retry
 *  - error handling:
 *      - mapping error responses to DetailException
 */
abstract class BaseApiClient2(
    val dataStore: GartetraDataStore,
    val jsonConverter: KeyValueStore,
) {
    var retryCount = 0

    /**
     * Called from withErrorHandling when a failure is not an AirFriendException; subclasses may
     * override it, and the base version does nothing.
     */
    open fun onReset() {
        // do nothing.
    }

    /**
     * Must only be called on a failed response. A missing error body, or one the converter cannot
     * decode into ResponseError, falls through the elvis to PARSE_FAILED; otherwise the
     * transformed detail is wrapped together with the close-code flag.
     */
    fun <T> Response<T>.parseError(withCloseCode: Boolean): AirFriendException {
        // check if successful. do not parse error.
        if (raw().isSuccessful) {
            throw IllegalArgumentException("Failed requirement.")
        }
        // parse error. server response error response with body.
        return errorBody()?.let { resBody ->
            val errorBodyString = resBody.string()
            if (errorBodyString != null) {
                val responseError = jsonConverter.decodeValue(errorBodyString, ResponseError::class)
                if (responseError != null) responseError.transform().let { detail -> AirFriendException.GartetraAPIError(detail, withCloseCode) } else null
            } else null
        } ?: ApiException(ApiErrorCode.PARSE_FAILED)
    }

    /**
     * The order of steps matters. retry comes after the mapping steps, so an IOException
     * re-collects the whole upstream once, rerunning the header lookup and the request. A second
     * IOException, or any other non-API error such as the NullPointerException from a null
     * response, reaches catch and calls onReset. AirFriendExceptions pass through without a reset.
     */
    suspend fun <T> withErrorHandling(flow: Flow<Response<T>?>): Flow<T> =
        flow
            .map { response -> resolveResponse { response!! } }
            .map { it.body }
            .retry(1) { error -> error is IOException }
            .catch { error ->
                if (error is AirFriendException) throw error
                // reset the client before passing the error on
                onReset()
                throw error
            }

    /** `flow.withErrorHandling()` と書く形。 */
    @JvmName("withErrorHandlingOf")
    suspend fun <T> Flow<Response<T>?>.withErrorHandling(): Flow<T> = withErrorHandling(this)

    /**
     * Maps the status code to a result. A 200 with a body returns it, and a 200 without one throws
     * NOT_FOUND. A 404 is parsed with the close-code flag set; 400, 401, 406 and 422 are parsed
     * without it. 500 and 502 get fixed codes, and anything else, such as 201 or 503, becomes
     * UNKNOWN.
     */
    suspend fun <T> resolveResponse(block: suspend () -> Response<T>): ResolvedResponse<T> {
        val response = block.invoke()
        val apiResponse =
            with(response) {
                Timber.tag("##ApiC").d("resolveResponse.code = ${code()} body = ${body()}")
                code() to body()
            }

        when (apiResponse.first) {
            200 -> return ResolvedResponse(apiResponse.second ?: throw ApiException(ApiErrorCode.NOT_FOUND), apiResponse.first)
            404 -> throw response.parseError(true)
            // 406 NOT_ACCEPTABLE
            406 -> throw response.parseError(false)
            // 422 unprocessable entity
            422 -> throw response.parseError(false)
            // internal server error
            500 -> throw ApiException(ApiErrorCode.SERVER_ERROR)
            // bad gateway
            502 -> throw ApiException(ApiErrorCode.BAD_GATEWAY)
            400 -> throw response.parseError(false)
            401 -> {
                // A 401 is also reported to Crashlytics as an auth failure before the parsed error
                // is thrown.
                FirebaseCrashlytics.getInstance().recordException(AuthException(AuthErrorCode.auth_failure))
                throw response.parseError(false)
            }
            else -> {
                throw ApiException(ApiErrorCode.UNKNOWN)
            }
        }
    }

    suspend fun createFlow(): Flow<RequestHeader> =
        flow {
            // The first call caches the data store's first value in authToken; later calls from
            // any client reuse it without reading the store.
            val authorization = authToken ?: dataStore.fetch().first().apiToken.also { authToken = it }
            // まだトークンが無ければ Firebase の ID トークンを取る ([fetchRequestHeader])
            if (authorization.isEmpty()) FetchRequestHeaderCoroutine(false, null, this@BaseApiClient2).run(this)
            else emit(RequestHeader(authorization = authorization))
        }

    /** Firebase の ID トークンを取り直して [RequestHeader] を流す ([FetchRequestHeaderCoroutine])。 */
    suspend fun fetchRequestHeader(forceRefresh: Boolean, firebaseUser: FirebaseUser?): Flow<RequestHeader> =
        flow { FetchRequestHeaderCoroutine(forceRefresh, firebaseUser, this@BaseApiClient2).run(this) }

    data class RequestHeader(val authorization: String) {
        /** [authorization] の別名。 */
        val token: String get() = authorization
    }

    data class ResolvedResponse<T>(val body: T, val code: Int)

    companion object {
        /**
         * A single token for the whole process, shared by all subclasses and read by
         * AuthHeaderInterceptor on each request.
         */
        var authToken: String? = null
    }
}
