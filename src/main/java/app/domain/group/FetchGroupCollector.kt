/*
 * Passes each Group from the repository to the downstream collector as Resource.Success, and logs
 * it under the use case's tag first.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.group.Group
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchGroupCollector(
    private val useCase: FetchGroupUseCase,
    private val collector: FlowCollector<Resource<Group>>,
) : FlowCollector<Group> {
    override suspend fun emit(value: Group) {
        val it = value
        Timber.tag(useCase.tag).d("FetchGroupUseCase collect. it = $it")
        collector.emit(Resource.Success(it))
    }
}
