/*
 * Callback that flips isShownPassword in the view model's UI state and copies every other field
 * unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

class TogglePasswordVisibilityLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.value = viewModel.uiState.value.copy(
            isShownPassword = !viewModel.uiState.value.isShownPassword)
    }
}
