package ai.gartetra.gartetra.domain.model.account

import android.app.Activity
import com.google.firebase.auth.FirebaseAuth
import exception.AirFriendException
import logging.AppLog
import signin.SignInApiException
import signin.SignInCredential
import signin.SignInRequest
import tasks.await
import usecase.PostReplacementUseCase

data class TwitterSignInStrategy(
    val activity: Activity
) : SignInStrategy {

    override suspend fun signIn(onTapClient: PostReplacementUseCase?): SignInCredential {
        AppLog.a("twitter signin strategy.")
        // Pending result of an earlier sign-in, only while it is less than an hour old
        val pendingTask = FirebaseAuth.getInstance().pendingAuthResult
        AppLog.a("twitter signin strategy.pendingResultTask = $pendingTask")

        return try {
            val credential = pendingTask?.await() ?: FirebaseAuth
                .getInstance()
                .startActivityForSignInWithProvider(
                    activity,
                    SignInRequest.newBuilder()
                        .build()
                ).await()

            credential
        } catch (e: SignInApiException) {
            AppLog.a("signin failed. errorCode = ${e.errorCode} message = ${e.message} e = $e")
            throw AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.signin_failure)
        } catch (e: Exception) {
            AppLog.a("signin failed.  e = $e")
            throw AirFriendException.AuthException(AirFriendException.AuthException.AuthErrorCode.signin_failure)
        }
    }
}
