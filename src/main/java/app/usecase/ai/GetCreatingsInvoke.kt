/*
 * Runs the body of the creatings flow for GetCreatingsUseCase. It logs, emits a loading value,
 * then forwards as a success each list the user repository returns for the given account and until
 * date.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.Creating
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class GetCreatingsInvoke(
    private val useCase: GetCreatingsUseCase,
    private val accountId: AccountId,
    private val until: Date
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<Creating>>>) {

        with(useCase) {
            AppLog.setTag(tag).log("GetCreatingUseCase start. userId = $accountId until = $until")

            collector.emit(Resource.Loading)

            // This collect suspends until the repository stream completes. Each emitted list goes
            // out as its own success, with no merging.
            userRepository
                .getCreatings(accountId, until)
                .collect {
                    AppLog.setTag(tag).log("GetCreatingUseCase collect. it = $it")
                    collector.emit(Resource.Success(it))
                }
        }
    }
}
