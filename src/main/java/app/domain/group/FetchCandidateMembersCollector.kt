/*
 * Receives each follow list from the repository flow, logs it under the use case's tag, and passes
 * it downstream wrapped in Resource.Success.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchCandidateMembersCollector<T>(
    private val useCase: FetchGroupCandidateMemberListUseCase,
    private val collector: FlowCollector<Resource<List<Follow>>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime, because element types are erased.
        val it = value as List<Follow>
        Timber.tag(useCase.tag).d("FetchCandidateMemberUseCase collect. it = $it")
        collector.emit(Resource.Success(it))
    }
}
