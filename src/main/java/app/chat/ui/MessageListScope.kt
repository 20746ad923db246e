/*
 * Fills a lazy list with one ChatMessageItem per message, each with its own EditMessageAction.
 * While search is active it appends a sheet item and, if shouldSearch holds, searches for the
 * current UI query.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.EditMessageAction
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.ui.items.ChatMessageItem
import timber.log.Timber

class MessageListScope(
    private val messages: List<MessageModel>,
    private val viewModel: ChatViewModel,
    private val shouldSearch: State<Boolean>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val count = messages.size
        // The key is null, so rows are identified by position.
        scope.items(count, null, IndexedNullItemLambda(ItemKeyFactory.instance, messages)) { index: Int ->
            val message = messages[index]
            ChatMessageItem(message, EditMessageAction(message, viewModel))
        }
        if (viewModel.search.isSearching.value) {
            scope.item(null, null, DialogComposables.sheetContentG)
            // This runs inside the list-building block, so the search starts again on every invoke
            // while both flags hold.
            if (shouldSearch.value) {
                Timber.d("executeSearch.")
                val query = viewModel.uiState.value.query
                viewModel.search.search(query, true)
            }
        }
    }
}
