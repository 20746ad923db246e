/*
 * Builds a flow of Resource-wrapped Creating lists for an account and cut-off date, hands the
 * emitting to GetCreatingsInvoke, and turns any thrown exception into a single Resource.Failure.
 */
package app.usecase.ai

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.Creating
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.util.Date

class GetCreatingsUseCase @Inject constructor(
    val userRepository: UserRepository
)  : UseCase() {

    operator fun invoke(
        accountId: AccountId,
        until: Date
    ) =
        flow<Resource<List<Creating>>> {
            // The flow's own collector is passed in, so GetCreatingsInvoke emits into this flow
            // rather than returning a value.
            GetCreatingsInvoke(this@GetCreatingsUseCase, accountId, until).invoke(this)
        }
            .catch<Resource<List<Creating>>> { emit(Resource.Failure(it.message, it)) }
}
