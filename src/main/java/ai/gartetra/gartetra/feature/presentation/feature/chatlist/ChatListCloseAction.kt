/*
 * Callback that, when run, calls fetchSearchHistory(false) on the chat list view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

class ChatListCloseAction(
    private val viewModel: ChatListViewModel
) : Function0<Unit?> {
    public override fun invoke() {
        this.viewModel.fetchSearchHistory(false)
    }
}
