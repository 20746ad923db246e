/*
 * Fetches group chats between two dates: it logs the window, emits Resource.Loading, then collects
 * the chat repository's flow through FetchGroupsCollector, which emits one Success per list.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.Date

class FetchGroupsFlow(
    private val useCase: FetchGroupListUseCase,
    private val until: Date,
    private val since: Date?,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<Chat>>>) {
        Timber.tag(useCase.tag).d("FetchGroupListUseCase start. until = $until since = $since")
        collector.emit(Resource.Loading)
        // since may be null and is passed to getChatsBetween unchanged.
        useCase.chatRepository.getChatsBetween(until, since).collect(
            FetchGroupsCollector(useCase, collector)
        )
    }
}
