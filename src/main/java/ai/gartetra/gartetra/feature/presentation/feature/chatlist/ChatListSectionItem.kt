/*
 * Body of a lazy-list item that renders ChatSearchBar with the navigation controller, both view
 * models and a focus requester. When the composer reports that nothing changed, it skips its group
 * instead.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavController

class ChatListSectionItem(
    private val navController: NavController,
    private val authenticatedViewModel: AuthenticatedViewModel,
    private val chatListViewModel: ChatListViewModel,
    private val listState: FocusRequester
) : Function3<LazyItemScope, Composer, Int, Unit?> {
    public override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if (changed and 0x51 xor 0x10 != 0 || !composer.skipping) {
            ChatSearchBar(
                navController,
                authenticatedViewModel,
                chatListViewModel,
                listState,
                composer,
                3656
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
