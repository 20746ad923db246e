/*
 * Completes a Google sign-in with Firebase. It reads the ID token from the result Intent through
 * the one-tap SignInClient, turns it into a Google credential, and signs in to FirebaseAuth,
 * awaiting the task from a coroutine. Every failure reaches the caller as an AuthException with
 * code signin_failure, including the case where no client is given. Only invalid-credential errors
 * are logged first.
 */
package ai.gartetra.gartetra.domain.model.account

import android.content.Intent

import exception.AirFriendException
import exception.AirFriendException.AuthException

import com.google.android.gms.auth.api.identity.SignInClient

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.GoogleAuthProvider

import logging.AppLog

import kotlinx.coroutines.tasks.await

data class GoogleSignInStrategy(val intent: Intent) : SignInStrategy {
    /**
     * Suspends until Firebase finishes, then returns the AuthResult from the awaited task.
     */
    override suspend fun signIn(onTapClient: SignInClient?): AuthResult {
        return try {
            if (onTapClient != null) {
                val credential = onTapClient.getSignInCredentialFromIntent(intent)
                val auth = FirebaseAuth.getInstance()
                val googleIdToken = credential.googleIdToken
                // The second argument is the access token; it is null, so only the Google ID token
                // backs the credential.
                val firebaseCredential = GoogleAuthProvider.getCredential(googleIdToken, null)
                val task = auth.signInWithCredential(firebaseCredential)
                task.await()
            } else {
                // The general catch below catches this exception and replaces it with a new one
                // that has the same code.
                throw AirFriendException.AuthException(
                    AuthException.AuthErrorCode.signin_failure
                )
            }
        } catch (apiException: FirebaseAuthInvalidCredentialsException) {
            // Only this failure type is logged, with Firebase's errorCode and message, before it
            // is mapped to signin_failure.
            AppLog.logWriter.log("signin failed. errorCode = ${apiException.errorCode} message = ${apiException.message} e = $apiException")
            throw AirFriendException.AuthException(
                AuthException.AuthErrorCode.signin_failure
            )
        } catch (e: Exception) {
            // Any other failure, including the null-client exception above, becomes signin_failure
            // without being logged.
            throw AirFriendException.AuthException(
                AuthException.AuthErrorCode.signin_failure
            )
        }
    }
}
