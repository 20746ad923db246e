/*
 * Runs one group fetch for a chat: it logs the chat id, emits Resource.Loading, then collects the
 * repository's group flow through FetchGroupCollector.
 */
package app.domain.group

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.group.Group
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchGroupFlow(
    private val useCase: FetchGroupUseCase,
    private val chatId: ChatId,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Group>>) {
        Timber.tag(useCase.tag).d("FetchGroupUseCase start. chatId = $chatId")
        collector.emit(Resource.Loading)
        // The repository is queried with the raw id value, not the ChatId wrapper.
        useCase.groupRepository.getGroup(chatId.value).collect(
            FetchGroupCollector(useCase, collector)
        )
    }
}
