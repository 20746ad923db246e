/*
 * Wraps each chat list from the repository in Resource.Success for the downstream collector and
 * logs it first; the cast checks only that the value is a List.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchGroupsCollector<T>(
    private val useCase: FetchGroupListUseCase,
    private val collector: FlowCollector<Resource<List<Chat>>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as List<Chat>
        Timber.tag(useCase.tag).d("FetchGroupUseCase collect. it = $it")
        collector.emit(Resource.Success(it))
    }
}
