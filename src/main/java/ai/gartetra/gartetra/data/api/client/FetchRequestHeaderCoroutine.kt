/*
 * Builds the auth header for API calls: it takes the signed-in Firebase user, awaits an ID token,
 * stores it in BaseApiClient2's shared authToken and the client's dataStore when it differs, then
 * emits the Bearer header to the collector.
 */
package ai.gartetra.gartetra.data.api.client

import exception.AirFriendException.ApiException
import com.google.firebase.auth.FirebaseAuth
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

private const val TAG = "##ApiC"

class FetchRequestHeaderCoroutine(
    private val forceRefresh: Boolean,
    private val firebaseUser: com.google.firebase.auth.FirebaseUser?,
    private val client: BaseApiClient2
) {

    // Emits the Bearer header for a fresh Firebase ID token, storing the token when it changed.
    suspend fun run(scope: FlowCollector<BaseApiClient2.RequestHeader>) {
        AppLog.logger.tag(TAG)
        AppLog.logger.log("fetchRequestHeader. forceRefresh = $forceRefresh. firebaseUser = $firebaseUser authToken set = ${BaseApiClient2.authToken != null}")
        // Reads FirebaseAuth's current user instead of the firebaseUser field; a missing user or a
        // null token both raise NO_TOKEN.
        val currentUser = FirebaseAuth.getInstance().currentUser
            ?: throw ApiException(ApiException.ApiErrorCode.NO_TOKEN)
        val newToken = currentUser
            .getIdToken(forceRefresh)
            .await()
            ?.token
            ?: throw ApiException(ApiException.ApiErrorCode.NO_TOKEN)

        AppLog.logger.tag(TAG)
        AppLog.logger.log("fetchRequestHeader. getNewIdToken. token received")
        // An unchanged token skips the save; otherwise dataStore is written before the shared
        // field.
        if (newToken != BaseApiClient2.authToken) {
            client.dataStore.saveAuthToken(newToken)
            BaseApiClient2.authToken = newToken
        }
        scope.emit(BaseApiClient2.RequestHeader("Bearer $newToken"))
    }
}
