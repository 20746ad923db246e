/*
 * Exposes AI deletion as a cold flow. Collecting it runs deleteAiCoroutine for the given account,
 * and deleteAiErrorHandler emits any exception thrown there as Failure.
 */
package app.usecase.ai

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.AccountId
import app.repository.AccountRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteAIUseCase @Inject constructor(
    val aiRepository: AccountRepository
) : UseCase() {
    /**
     * invoke is not suspending, and the work starts only when the returned flow is collected.
     */
    operator fun invoke(accountId: AccountId): Flow<Resource<AccountId>> {
        return flow {
            deleteAiCoroutine(
                useCase = this@DeleteAIUseCase,
                accountId = accountId
            )
        }.catch {
            deleteAiErrorHandler(
                it = it
            )
        }
    }
}
