package auth.usecase

import app.repository.UserRepository
import app.repository2.UseCase

class ResendVerificationMailUseCase(val userRepository: UserRepository) : UseCase(1) {
    operator fun invoke(email: String) = safeFlow(
        ResendVerificationMailFlow(this, email)::invoke,
        ResendVerificationErrorHandler(this)::invoke,
    )
}
