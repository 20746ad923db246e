/*
 * Fills a lazy list with message results: one row per message built by MessageResultItem, with
 * ListIndexMapper supplying each row's content type, and a trailing empty item while the view
 * model's state has fetchNext set.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.search.Message
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import search.ui.ListIndexMapper
import search.ui.MessageResultItem
import search.ui.NullIndexLambda
import search.ui.SearchButtonContents

class MessageListContent(
    private val viewModel: AllSearchResultViewModel,
    private val navigator: NavController,
    private val messages: List<Message>
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        val size = messages.size
        val index = ListIndexMapper(NullIndexLambda, messages)
        val item = MessageResultItem(viewModel, navigator, messages)
        // key is null, so Compose identifies rows by position, and the count equals messages.size,
        // so the item indexes run from 0 to size minus 1.
        list.items(
            count = size,
            key = null,
            contentType = index,
            itemContent = item
        )
        // fetchNext is read from the current uiState value on each invocation; the extra item
        // lands at index size, just past the last message.
        if (viewModel.uiState.value.fetchNext) {
            list.item(content = SearchButtonContents.emptyItemContent)
        }
    }
}
