package app.usecase.user

import app.repository.AccountNameRepository
import app.repository2.UseCase

class GetBlockedAccountsUseCase(
    val accountRepository: AccountNameRepository
) : UseCase(1)
