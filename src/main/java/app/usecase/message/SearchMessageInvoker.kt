/*
 * Runs a message search for the caller's collector. It emits Loading, waits for the signed-in
 * user, then collects the repository's search results. Each result is a message list paired with a
 * nullable String. The list is re-emitted sorted with MessageCreatedAtComparator as
 * Resource.Success, and the String is passed through unchanged. Nothing here catches errors, so
 * they reach whoever invokes this.
 */
package app.usecase.message

import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.search.Message
import resource.Resource
import logging.AppLog
import app.flow.util.firstValue
import kotlinx.coroutines.flow.FlowCollector

class SearchMessageInvoker(
    private val useCase: SearchMessageUseCase2,
    private val searchText: String,
    private val pagingId: PagingId?,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Pair<List<Message>, String?>>>) {
        AppLog.tag(useCase.tag)
        AppLog.d("SearchMessage start.searchText = $searchText pagingId = $pagingId")
        collector.emit(value = Resource.Loading)
        // The user is read only for the log line below; the search call does not take it.
        val signedInUser = useCase.userRepository.getSignedInUser(false).firstValue()
        AppLog.tag(useCase.tag)
        AppLog.d("SearchMessage signedInUser = $signedInUser")
        // a paging id with an empty value is sent as null
        useCase.messageRepository.searchMessages(searchText, pagingId.takeIf { !pagingId?.value.isNullOrEmpty() })
            .collect(
                SearchMessageCollector(useCase, collector),
            )
    }

    class SearchMessageCollector(
        private val useCase: SearchMessageUseCase2,
        private val collector: FlowCollector<Resource<Pair<List<Message>, String?>>>,
    ) : FlowCollector<Pair<List<Message>, String?>> {
        override suspend fun emit(value: Pair<List<Message>, String?>) {
            AppLog.tag(useCase.tag)
            AppLog.d("SearchMessage collect. it = $value")
            val messages = value.first.sortedWith(MessageCreatedAtComparator())
            val pagingId = value.second
            val result = Pair(messages, pagingId)
            AppLog.tag(useCase.tag)
            AppLog.d("SearchMessage collect. it = $result")
            collector.emit(Resource.Success(result))
        }
    }
}
