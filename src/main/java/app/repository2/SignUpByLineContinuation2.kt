/*
 * Resolves a sign-up result flag into a signed-in user.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import exception.AirFriendException
import kotlinx.coroutines.flow.first

class SignUpByLineContinuation2(
    private val repo: UserRepositoryImpl,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke(success: Boolean): SignedInUser {
        // On success, this signs in with the held email and password and takes only the first
        // value of that flow. A false flag throws an auth exception with signup_failure instead.
        return if (success) repo.signInWithEmail(email, password).first() else throw AirFriendException.AuthException(
            AirFriendException.AuthException.AuthErrorCode.signup_failure
        )
    }
}
