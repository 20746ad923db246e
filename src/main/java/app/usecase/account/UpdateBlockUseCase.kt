package app.usecase.account

import javax.inject.Inject
import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase

class UpdateBlockUseCase @Inject constructor(
        val userRepository: UserRepository,
        val aiRepository: AccountRepository
) : UseCase(1)
