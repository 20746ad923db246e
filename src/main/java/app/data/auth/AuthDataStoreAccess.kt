package app.data.auth

import ai.gartetra.gartetra.domain.model.account.SignInStrategy
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow

/**
 * Firebase 認証 (メール・パスワード、Google One Tap) の入口。実装は [AuthDataSource]。
 */
interface AuthDataStoreAccess {
    /**
     * Emits null while no Firebase user is signed in.
     */
    fun observeAuthState(): Flow<FirebaseUser?>

    fun signIn(strategy: SignInStrategy): Flow<Boolean>

    fun signInWithEmail(email: String, password: String): Flow<Boolean>

    fun beginGoogleSignIn(): Flow<BeginSignInResult>

    fun getProviderId(): String?

    suspend fun resendVerificationEmail(email: String)

    /**
     * Suspends until the change completes. Failures propagate to the caller as exceptions.
     */
    suspend fun changeEmail(email: String)

    fun signOut(): Flow<Unit>
}
