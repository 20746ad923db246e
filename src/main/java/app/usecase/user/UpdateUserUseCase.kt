package app.usecase.user

import app.repository.UserRepository
import app.repository2.UseCase

class UpdateUserUseCase(val userRepository: UserRepository) : UseCase(1)
