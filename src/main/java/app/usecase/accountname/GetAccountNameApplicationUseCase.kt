package app.usecase.accountname

import app.repository.AccountNameRepository
import app.repository2.UseCase

class GetAccountNameApplicationUseCase(
    val accountRepository: AccountNameRepository
) : UseCase(1)
