package ai.gartetra.gartetra.feature.presentation.feature.authentication

class TogglePasswordVisibilityLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.writableState.value = (viewModel.state.value as SignViewModel.UiState).copy(
            passwordVisible = !(viewModel.state.value as SignViewModel.UiState).passwordVisible)
    }
}
