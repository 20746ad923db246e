package app.usecase.user

import javax.inject.Inject
import app.repository.AccountNameRepository
import app.repository2.UseCase

class GetBlockedAccountsUseCase @Inject constructor(
    val accountRepository: AccountNameRepository
) : UseCase(1)
