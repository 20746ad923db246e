package app.usecase.account

import app.repository.UserRepository
import app.repository2.UseCase

class UserRepositoryParam(
        val userRepository: UserRepository
) : UseCase(1)
