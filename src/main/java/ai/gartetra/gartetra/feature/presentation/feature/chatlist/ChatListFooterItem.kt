/*
 * Body of a lazy-list item that runs LoadNextEffect for the given list state, handing it a
 * ChatListCloseAction tied to the view model. When the composer reports that nothing changed, it
 * skips its group instead.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import app.privacy.LoadNextEffect

class ChatListFooterItem(
    private val footer: LazyListState,
    private val viewModel: ChatListViewModel
) : Function3<LazyItemScope, Composer, Int, Unit?> {
    public override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if (changed and 0x51 xor 0x10 != 0 || !composer.skipping) {
            // LoadNextEffect gets the list state and a callback that calls
            // fetchSearchHistory(false), so this item starts no fetch itself.
            LoadNextEffect(
                footer,
                ChatListCloseAction(this.viewModel),
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
