/*
 * Signs in to Firebase through the Twitter OAuth provider, using the given Activity to host the
 * web flow. It first resumes a pending result if Firebase has one, and otherwise starts a new
 * provider flow. Every failure is logged and rethrown as an AuthException with signin_failure. The
 * onTapClient argument is not used.
 */
package ai.gartetra.gartetra.domain.model.account

import android.app.Activity
import com.google.firebase.auth.FirebaseAuth
import exception.AirFriendException
import logging.AppLog
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.tasks.await
import com.google.android.gms.auth.api.identity.SignInClient

data class TwitterSignInStrategy(
    val activity: Activity
) : SignInStrategy {

    override suspend fun signIn(onTapClient: SignInClient?): AuthResult {
        AppLog.a("twitter signin strategy.")
        // Pending result of an earlier sign-in, only while it is less than an hour old
        val pendingTask = FirebaseAuth.getInstance().pendingAuthResult
        AppLog.a("twitter signin strategy.pendingResultTask = $pendingTask")

        return try {
            // A new provider flow starts only when there is no pending task, and await suspends
            // until the flow finishes or fails.
            val credential = pendingTask?.await() ?: FirebaseAuth
                .getInstance()
                .startActivityForSignInWithProvider(
                    activity,
                    OAuthProvider.newBuilder("twitter.com")
                        .build()
                ).await()

            credential
        } catch (e: FirebaseAuthException) {
            AppLog.a("signin failed. errorCode = ${e.errorCode} message = ${e.message} e = $e")
            throw AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.signin_failure)
        } catch (e: Exception) {
            AppLog.a("signin failed.  e = $e")
            throw AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.signin_failure)
        }
    }
}
