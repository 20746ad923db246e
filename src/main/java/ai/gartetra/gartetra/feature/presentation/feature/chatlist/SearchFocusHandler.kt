/*
 * Handles focus changes of the search field: it loads search history the first time, switches
 * search mode and hides navigation while the field is focused.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel
import androidx.compose.ui.focus.FocusState

class SearchFocusHandler(
    private val viewModel: ChatListViewModel,
    private val authViewModel: AuthenticatedViewModel
) : Function1<FocusState, Unit?> {
    public override fun invoke(focusState: FocusState) {
        // Load the search history the first time the search field gains focus
        if (focusState.isFocused && this.viewModel.uiStateFlow.value.searchHistory == null) {
            this.viewModel.fetchSearchHistory(true)
        }
        this.viewModel.setSearchMode(focusState.isFocused)
        // Both navigation flags take the opposite of focus, so focus hides them and losing focus
        // shows them again.
        this.authViewModel.setNavigationVisible(!focusState.isFocused, !focusState.isFocused)
    }
}
