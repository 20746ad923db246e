/*
 * Wraps Firebase Auth and the One Tap SignInClient behind AuthDataStoreAccess, exposing each
 * operation as a cold Flow or a suspend function. Firebase failures are turned into
 * AirFriendException.AuthException with an error code, so callers only deal with that type. Every
 * call fetches FirebaseAuth.getInstance() rather than holding it. Sign-in work is handed to a
 * SignInStrategy along with the injected One Tap client, while observeAuthState reports the
 * resulting user changes.
 */
package app.data.auth

import ai.gartetra.gartetra.domain.model.account.SignInStrategy

import android.content.Context

import exception.AirFriendException
import exception.AirFriendException.AuthException.AuthErrorCode as Code

import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class AuthDataSource @Inject constructor(
    client: SignInClient,
    private val signInRequest: BeginSignInRequest,
    private val signUpRequest: BeginSignInRequest,
    private val context: Context
) : AuthDataStoreAccess {
    private val oneTapClient: SignInClient = client
    /**
     * The listener is registered only when a collector starts and is removed when that collector
     * cancels. Each auth change sends the current user, including null after sign-out.
     */
    override fun observeAuthState() = callbackFlow<FirebaseUser?> {
        val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser) }
        FirebaseAuth.getInstance().addAuthStateListener(listener)
        awaitClose { FirebaseAuth.getInstance().removeAuthStateListener(listener) }
    }

    /**
     * The strategy performs the sign-in with oneTapClient, and true is emitted only if it returns
     * without throwing.
     */
    override fun signIn(strategy: SignInStrategy) = flow {
        strategy.signIn(oneTapClient)
        emit(true)
    }.catch { e ->
        e.printStackTrace()
        // The first matching branch wins, and any other failure is reported as unknown.
        throw AirFriendException.AuthException(
            when (e) {
                is FirebaseAuthInvalidCredentialsException -> Code.invalid_credentials
                is FirebaseAuthInvalidUserException -> Code.userDisabled
                is FirebaseNetworkException -> Code.network
                else -> Code.unknown
            }
        )
    }

    /**
     * Despite the name, this creates a new account with the given credentials, and Firebase signs
     * that new user in once creation succeeds.
     */
    override fun signInWithEmail(email: String, password: String) = flow {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
            .await()
        emit(true)
    }.catch { e ->
        e.printStackTrace()
        throw AirFriendException.AuthException(
            when (e) {
                is FirebaseAuthUserCollisionException -> Code.userExists
                is FirebaseAuthInvalidCredentialsException -> Code.invalid_credentials
                is FirebaseAuthWeakPasswordException -> Code.weak_password
                else -> Code.unknown
            }
        )
    }

    /**
     * Tries the sign-in request first; on any failure the catch retries with the sign-up request.
     * If the retry also fails, its exception reaches the collector.
     */
    override fun beginGoogleSignIn(): Flow<BeginSignInResult> = flow {
        oneTapClient
            .beginSignIn(signInRequest)
            .await()
            .let {
                emit(it)
            }
    }.catch {
        // Falls back to the sign-up request when the sign-in request fails
        oneTapClient
            .beginSignIn(signUpRequest)
            .await()
            .let {
                emit(it)
            }
    }

    /**
     * providerData includes the "firebase" entry, so this returns the first other provider id. It
     * returns null when nobody is signed in or when no other provider is listed.
     */
    override fun getProviderId() = FirebaseAuth.getInstance().currentUser?.providerData
        ?.firstOrNull { it.providerId != "firebase" }
        ?.providerId

    override suspend fun resendVerificationEmail(email: String) {
        try {
            val auth = FirebaseAuth.getInstance()
            // A device language of "ja" keeps Japanese; any other, for example "fr", falls back to
            // "en".
            auth.setLanguageCode(
                when (Locale.getDefault().language) {
                    "ja" -> "ja"
                    else -> "en"
                }
            )
            // The missing-user exception is thrown inside the try, so the catch replaces it with
            // resend_verification_failure.
            auth.currentUser?.apply {
                sendEmailVerification()
                    .await()
            } ?: throw AirFriendException.AuthException(Code.userNotFound)
        } catch (e: Exception) {
            throw AirFriendException.AuthException(Code.resend_verification_failure)
        }
    }

    /**
     * Throws unauthenticated when nobody is signed in. Only the recent-login error is translated
     * here; any other failure propagates unchanged.
     */
    override suspend fun changeEmail(email: String) {
        FirebaseAuth.getInstance().currentUser?.apply {
            FirebaseAuth.getInstance().useAppLanguage()
            val actionCodeSettings = ActionCodeSettings.newBuilder()
                .setUrl("https://app.example/links/email-changed")
                .setDynamicLinkDomain("link.app.example")
                .setAndroidPackageName(context.packageName, true, null)
                .build()
            try {
                // Sends a verification link to the new address, and the account's email changes
                // only after that link is followed.
                verifyBeforeUpdateEmail(email, actionCodeSettings)
                    .await()
            } catch (e: FirebaseAuthRecentLoginRequiredException) {
                throw AirFriendException.AuthException(Code.recent_login_required)
            }
        } ?: throw AirFriendException.AuthException(Code.unauthenticated)
    }

    /**
     * Emitting Unit tells the collector that sign-out has finished, and observeAuthState
     * collectors then receive null.
     */
    override fun signOut() = flow {
        FirebaseAuth.getInstance().signOut()
        emit(Unit)
    }
}
