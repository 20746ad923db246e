/*
 * Exposes resend as a flow: safeFlow gets ResendVerificationMailFlow as its body and
 * ResendVerificationErrorHandler as its error path.
 */
package auth.usecase

import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase

class ResendVerificationMailUseCase @Inject constructor(val userRepository: UserRepository) : UseCase(1) {
    operator fun invoke(email: String) = safeFlow(
        ResendVerificationMailFlow(this, email)::invoke,
        ResendVerificationErrorHandler(this)::invoke,
    )
}
