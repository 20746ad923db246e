package app.usecase.account

import app.repository.UserRepository
import app.repository2.UseCase

class PublicityRegistrationUseCase(
        val userRepository: UserRepository
) : UseCase(1)
