package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import app.repository.AccountRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteAIUseCase(
    val aiRepository: AccountRepository
) : UseCase() {
    suspend operator fun invoke(accountId: AccountId): Flow<Resource<AccountId>> {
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
