package app.usecase.account

import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase

class UpdateBlockUseCase(
        val userRepository: UserRepository,
        val aiRepository: AccountRepository
) : UseCase(1)
