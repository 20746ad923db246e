/*
 * Runs the body of the follow request list flow. It logs, emits a loading value, then forwards as
 * a success each follow list that the use case's aiRepository returns for the account and date
 * range.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.Follow
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class GetFollowRequestListInvoke(
    private val useCase: GetFollowRequestListUseCase,
    private val accountId: AccountId,
    private val since: Date?,
    private val until: Date
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<Follow>>>) {

        with(useCase) {
            AppLog.setTag(tag).log("GetFollowRequestList start. accountId = $accountId since = $since until = $until")

            collector.emit(Resource.Loading)

            // since may be null and is passed on unchanged. This collect, and so the flow, ends
            // only when the repository stream completes.
            aiRepository
                .getFollowsInRange(accountId, since, until)
                .collect {
                    AppLog.setTag(tag).log("GetFollowRequestList collect. it = $it")

                    collector.emit(Resource.Success(it))
                }
        }
    }
}
