/*
 * Receives the last visible message index and asks the view model for more message results once
 * the list is shown within one item of the end of the loaded messages.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.search.Message
import logging.AppLog

class MessageLastIndexCollector(
    private val messages: List<Message>,
    private val viewModel: AllSearchResultViewModel
) : suspend (Int?) -> Unit {
    override suspend fun invoke(messageLastIndex: Int?) {
        AppLog.writer.log("#M#SearchMessage LaunchedEffect collectLatest.accounts.messageLastIndex = ${messages.lastIndex} lastIndex = ${messageLastIndex}")
        // With 5 messages (lastIndex 4), index 3 or higher triggers the fetch, including index 5
        // for the trailing empty item; a null index or an empty list never triggers it.
        if ((messageLastIndex != null) && (messageLastIndex >= messages.lastIndex - 1) && messages.isNotEmpty()) {
            viewModel.fetchSearchResults(fetchNext = false, tab = AllSearchResultViewModel.SearchTab.MESSAGE)
        }
    }
}
