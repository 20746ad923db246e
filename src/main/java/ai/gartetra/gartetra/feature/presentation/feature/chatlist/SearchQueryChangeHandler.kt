/*
 * Text-change handler that passes each new search text to setSearchText on the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

class SearchQueryChangeHandler(
    private val viewModel: ChatListViewModel
) : Function1<String, Unit?> {
    public override fun invoke(text: String) {
        this.viewModel.setSearchText(text)
    }
}
