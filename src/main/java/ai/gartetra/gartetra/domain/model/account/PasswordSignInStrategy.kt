/*
 * Signs in to FirebaseAuth with an email and password, awaiting the task from a coroutine, and
 * turns every failure into an AuthException. Firebase error codes pick the code:
 * ERROR_USER_NOT_FOUND gives userNotFound, ERROR_WRONG_PASSWORD gives passwordInvalid, and any
 * other error gives signin_failure. The onTapClient parameter required by SignInStrategy is
 * ignored here.
 */
package ai.gartetra.gartetra.domain.model.account

import exception.AirFriendException
import exception.AirFriendException.AuthException

import com.google.android.gms.auth.api.identity.SignInClient

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException

import logging.AppLog

import kotlinx.coroutines.tasks.await

data class PasswordSignInStrategy(
    val email: String,
    val password: String,
) : SignInStrategy {
    override suspend fun signIn(onTapClient: SignInClient?): AuthResult {
        AppLog.logWriter.log("signIn email = $email")
        try {
            val task2 = FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(email, password)
            // A null result from await counts as failure. The final catch then catches that
            // AuthException and rethrows a new signin_failure.
            return task2.await() ?: throw AirFriendException.AuthException(
                AuthException.AuthErrorCode.signin_failure
            )
        } catch (firebaseAuthInvalidUserException: FirebaseAuthInvalidUserException) {
            AppLog.logWriter.log("signin failed. errorCode = ${firebaseAuthInvalidUserException.errorCode} message = ${firebaseAuthInvalidUserException.message} e = $firebaseAuthInvalidUserException")
            // An exception thrown inside a catch clause is not caught by the later clauses, so
            // userNotFound and signin_failure reach the caller directly.
            when (firebaseAuthInvalidUserException.errorCode) {
                "ERROR_USER_NOT_FOUND" -> {
                    throw AirFriendException.AuthException(
                        AuthException.AuthErrorCode.userNotFound
                    )
                }

                else -> {
                    throw AirFriendException.AuthException(
                        AuthException.AuthErrorCode.signin_failure
                    )
                }
            }
        } catch (firebaseAuthInvalidCredentialsException: FirebaseAuthInvalidCredentialsException) {
            // Unlike the invalid-user branch, this branch maps the error code without logging it.
            when (firebaseAuthInvalidCredentialsException.errorCode) {
                "ERROR_WRONG_PASSWORD" -> {
                    throw AirFriendException.AuthException(
                        AuthException.AuthErrorCode.passwordInvalid
                    )
                }

                else -> {
                    throw AirFriendException.AuthException(
                        AuthException.AuthErrorCode.signin_failure
                    )
                }
            }
        } catch (e: Exception) {
            // This clause must stay last, because the first matching catch wins; placed earlier,
            // it would take over the specific mappings above.
            throw AirFriendException.AuthException(
                AuthException.AuthErrorCode.signin_failure
            )
        }
    }
}
