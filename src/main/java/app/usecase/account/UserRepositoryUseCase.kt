package app.usecase.account

import app.repository.UserRepository
import app.repository2.UseCase

class UserRepositoryUseCase(
    val userRepository: UserRepository,
) : UseCase(1)
