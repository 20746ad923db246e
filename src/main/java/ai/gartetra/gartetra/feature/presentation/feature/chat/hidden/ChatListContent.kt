/*
 * Fills a lazy list with one row per chat, whose click action marks that chat for the unhide
 * dialog. While more pages remain, it adds a trailing loading row, and each time the content is
 * built with the list at its end it fetches again.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import ai.gartetra.gartetra.domain.model.chat.Chat
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import scroll.isScrolledToEnd
import app.ui.components.LoadingRow
import app.ui.items.ChatItem

class ChatListContent(
    private val chats: List<Chat>,
    private val model: HiddenChatListViewModel,
    private val listState: LazyListState
) : (LazyListScope) -> Unit {
    override fun invoke(
        scope: LazyListScope,
    ) {
        val items = chats
        scope.items(items) { chat ->
            ChatItem(chat, UnhideChatAction(model, chat))
        }
        if (model.uiState.value.canFetchNext) {
            scope.item {
                LoadingRow()
            }
            // Load the next page once the list is scrolled to its end
            if (listState.isScrolledToEnd()) {
                // This passes false, while the view's pull-to-refresh passes true.
                model.fetchHiddenChatList(false)
            }
        }
    }

}
