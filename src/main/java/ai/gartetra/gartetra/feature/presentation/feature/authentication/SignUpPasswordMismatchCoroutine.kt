/*
 * Loads the password-and-secret-key-are-same error string from the view model's context and emits
 * it as a ShowError effect.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R

suspend fun SignUpPasswordMismatchCoroutine(viewModel: SignViewModel) {
    val string = viewModel.context().getString(R.string.application_error_password_and_secret_key_are_same)
    viewModel.effects.emit(SignViewModel.Effect.ShowError(string))
}
