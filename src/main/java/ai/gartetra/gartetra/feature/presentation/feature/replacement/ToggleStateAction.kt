/*
 * Callback that flips showingOption in the view model's UI state by writing a copy, so other
 * fields stay unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.replacement

class ToggleStateAction(
    val viewModel: ReplacementListViewModel
) : () -> Unit {
    override fun invoke() {
        var newState = !viewModel.uiState.value.showingOption
        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
            showingOption = newState
        )
    }
}
