package app.usecase.accountname

import javax.inject.Inject
import app.repository.AccountNameRepository
import app.repository2.UseCase

class GetAccountNameApplicationUseCase @Inject constructor(
    val accountRepository: AccountNameRepository
) : UseCase(1)
