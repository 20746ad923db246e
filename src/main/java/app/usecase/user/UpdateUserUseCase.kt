package app.usecase.user

import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase

class UpdateUserUseCase @Inject constructor(val userRepository: UserRepository) : UseCase(1)
