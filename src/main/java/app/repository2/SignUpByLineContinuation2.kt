package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import app.exception.GarteTraException

class SignUpByLineContinuation2(
    private val repo: UserRepositoryImpl,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke(success: Boolean): SignedInUser {
        return if (success) repo.signInWithEmail(email, password) else throw GarteTraException.AuthException(
            GarteTraException.AuthException.Reason.signup_failure
        )
    }
}
