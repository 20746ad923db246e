package app.usecase.user

import app.repository.UserRepository
import app.repository2.UseCase

class UserRepositoryFunction(private val userRepository: UserRepository) : UseCase(1)
