/*
 * Flips the isSignIn flag in the view model's UI state on each call, leaving other fields
 * unchanged.
 */
package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel

class ToggleSignFlagLambda(private val viewModel: SignViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableState.value = viewModel.uiState.value.copy(
            isSignIn = !viewModel.uiState.value.isSignIn,
        )
    }
}
