/*
 * Handles edits to the password-confirmation field by comparing the text with the current password
 * and storing the text and its localized message in the view model's state.
 */
package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel
import android.app.Application
import validation.ValidationResult

class PasswordConfirmChangedLambda(private val viewModel: SignViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        val result = if (viewModel.uiState.value.password != text) ValidationResult.INVALID_PASSWORD_CONFIRM
        else ValidationResult.SUCCESS
        val message = ValidationResult.getMessage(viewModel.getApplication<Application>().applicationContext, result)
        // isFormValid is given the copy that already holds the new text, so validity reflects this
        // keystroke.
        viewModel.mutableState.value = viewModel.uiState.value.copy(
            passwordConfirm = text,
            passwordConfirmValidateMessage = message,
        ).let { it.copy(isInputValid = viewModel.isFormValid(it, false)) }
    }
}
