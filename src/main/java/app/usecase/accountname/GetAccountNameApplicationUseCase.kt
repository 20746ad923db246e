/*
 * Exposes the account name application read as an invokable use case: invoke returns the
 * continuation's flow, and catch routes any exception thrown upstream to the error handler, which
 * emits a Failure in its place.
 */
package app.usecase.accountname

import javax.inject.Inject
import app.repository.AccountNameRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.account.AccountNameApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import resource.Resource

class GetAccountNameApplicationUseCase @Inject constructor(
    val accountRepository: AccountNameRepository
) : UseCase(1) {

    /** アカウント名の過去の申請を読む。 */
    operator fun invoke(): Flow<Resource<List<AccountNameApplication>>> =
        GetAccountNameApplicationInvokeContinuation()
            .catch { GetAccountNameApplicationErrorHandler(this@GetAccountNameApplicationUseCase, it) }
}
