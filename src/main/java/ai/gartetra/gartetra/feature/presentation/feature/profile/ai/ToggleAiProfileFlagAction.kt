/*
 * Callback that calls setOverflowMenuVisible with the negation of the state's isOverflowMenuState,
 * so true becomes false.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

internal class ToggleAiProfileFlagAction(private val viewModel: AIProfileViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.setOverflowMenuVisible(!viewModel.uiState.value.isOverflowMenuState)
    }
}
