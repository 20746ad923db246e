/*
 * Implements the authentication API calls through a Retrofit service built from the injected
 * Retrofit instance. Each public method builds a cold Flow that performs one request, passes it
 * through withErrorHandling from BaseApiClient2, turns the body into a domain value, and wraps the
 * stream with toResultFlow on the injected dispatcher. The code treats the output of
 * withErrorHandling as nullable, and a null body becomes a NOT_FOUND ApiException. Nothing runs
 * until a collector subscribes.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestSignupLineSecret
import ai.gartetra.gartetra.data.api.response.auth.Login
import ai.gartetra.gartetra.data.api.response.auth.ResponseLineSecretSignup
import ai.gartetra.gartetra.data.api.response.auth.transform
import ai.gartetra.gartetra.domain.model.SignedInUser
import com.google.firebase.auth.FirebaseUser
import app.compat.JsonCodec
import app.datastore.GartetraDataStore
import exception.AirFriendException
import app.flow.util.toResultFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import timber.log.Timber
import java.util.Locale

private const val TAG = "##ApiC#Default"

class DefaultApiClientImpl(
    jsonConverter: JsonCodec,
    dataStore: GartetraDataStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    retrofit: Retrofit
) : BaseApiClient2(dataStore, jsonConverter), AuthApiClient {

    /**
     * Both calls return Response rather than the bare body, so a non-2xx status reaches
     * withErrorHandling as a value instead of being thrown by Retrofit.
     */
    interface ApiService {

        @GET("firebase/login")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun loginFirebase(
            @Header("Authorization") jwtToken: String,
            @Query("lang") lang: String
        ): Response<Login>

        @POST("line/secret-keys")
        @Headers("Content-Type: application/json; charset=utf-8")
        suspend fun signupLineSecret(
            @Body param: RequestSignupLineSecret
        ): Response<ResponseLineSecretSignup>
    }

    /**
     * Retrofit generates the implementation once, when this client is constructed.
     */
    private val apiService: ApiService = retrofit.create(ApiService::class.java)

    override suspend fun getSignedInUser(firebaseUser: FirebaseUser): Flow<SignedInUser> {
        // Timber.tag applies only to the next log call on this thread, which is why it is repeated
        // before every Timber.d.
        Timber.tag(TAG)
        Timber.d("DefaultApiClient.login start. firebaseUser = $firebaseUser")
        // The Authorization value comes from the header that fetchRequestHeader emits, so the
        // login call is made only after that flow produces a header.
        return fetchRequestHeader(true, firebaseUser)
            .map { requestHeader ->
                apiService.loginFirebase(
                    requestHeader.authorization,
                    if (Locale.getDefault().language == "ja") "ja" else "en"
                )
            }
            .withErrorHandling()
            .map { login ->
                Timber.tag(TAG)
                Timber.d("DefaultApiClient.login end. res = $login")
                // transform converts the Login body into a SignedInUser, and a missing body
                // becomes NOT_FOUND.
                login?.transform()
                    ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            }
            .toResultFlow(coroutineDispatcher)
    }

    override suspend fun updatePassword(email: String, lineSecret: String): Flow<Boolean> {
        Timber.tag(TAG)
        Timber.d("DefaultApiClient.signupByLineSecret start. email = $email")
        // Wrapping the call in flow defers the POST to line/secret-keys until collection; a new
        // request is sent on each collection.
        return flow {
            emit(apiService.signupLineSecret(RequestSignupLineSecret(email, lineSecret)))
        }
            .withErrorHandling()
            .map { response ->
                Timber.tag(TAG)
                Timber.d("DefaultApiClient.signupByLineSecret end. res = $response")
                if (response == null) {
                    throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
                }
                // The result is true only when status is exactly "OK"; any other status, such as
                // "ok" or "ERROR", yields false rather than an exception.
                response.status == "OK"
            }
            .toResultFlow(coroutineDispatcher)
    }
}
