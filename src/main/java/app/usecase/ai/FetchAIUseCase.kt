/*
 * Builds a flow that loads one AI for an account. FetchAiInvoke emits its loading and success
 * values, and FetchAiErrorHandler turns any upstream exception into a failure value. Nothing runs
 * until the flow is collected.
 */
package app.usecase.ai

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import app.repository.AccountRepository
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchAIUseCase @Inject constructor(
    val userRepository: UserRepository,
    val aiRepository: AccountRepository
) : UseCase() {

    operator fun invoke(accountId: AccountId, aiId: String) =
        flow<Resource<ArtificialIntelligence>> {
            // Passes this use case so the helper can reach its repositories and tag through
            // with().
            FetchAiInvoke(this@FetchAIUseCase, accountId, aiId).invoke(this)
        }
            .catch<Resource<ArtificialIntelligence>> {
                FetchAiErrorHandler(this@FetchAIUseCase).invoke(this, it)
            }
}
