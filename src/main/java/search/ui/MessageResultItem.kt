package search.ui

import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.ui.items.MessageItemsKt

class MessageResultItem(
    private val viewModel: AllSearchResultViewModel,
    private val navController: NavController,
    private val messages: List<Message>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 14) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 731) != 146 || !composer.skipping) {
            val message = messages[index]
            MessageItemsKt.SearchMessageItem(message, OpenChatAction(viewModel, navController, message), composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
