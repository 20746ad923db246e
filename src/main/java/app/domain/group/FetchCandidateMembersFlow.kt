/*
 * Starts a candidate-member fetch for a date window by emitting Resource.Loading and then
 * collecting the repository's group-follows flow through FetchCandidateMembersCollector, which
 * turns each list into Success.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.Date

class FetchCandidateMembersFlow(
    private val useCase: FetchGroupCandidateMemberListUseCase,
    private val until: Date,
    private val since: Date?,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<Follow>>>) {
        Timber.tag(useCase.tag).d("FetchCandidateMemberListUseCase start. until = $until since = $since")
        // Loading is emitted before the repository is queried, so subscribers see it before any
        // result.
        collector.emit(Resource.Loading)
        useCase.groupRepository.getGroupFollows(until, since).collect(
            FetchCandidateMembersCollector(useCase, collector)
        )
    }
}
