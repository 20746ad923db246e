/*
 * Declares a suspending sign-in that returns a Firebase AuthResult and may be given a Google
 * identity SignInClient.
 */
package ai.gartetra.gartetra.domain.model.account

import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.auth.AuthResult

interface SignInStrategy {
    suspend fun signIn(onTapClient: SignInClient? = null): AuthResult
}
