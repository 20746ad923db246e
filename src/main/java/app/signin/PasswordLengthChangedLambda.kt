/*
 * Handles edits to the secret field by storing the text and its localized validation message, then
 * recomputing form validity from the updated state.
 */
package app.signin

import ai.gartetra.gartetra.feature.presentation.feature.authentication.SignViewModel
import android.app.Application
import validation.ValidationResult

class PasswordLengthChangedLambda(private val viewModel: SignViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        // Only empty input fails: "" has length 0, which is below 1 and gives TOO_SHORT, while any
        // single character gives SUCCESS.
        val result = if (text.length < 1) ValidationResult.TOO_SHORT else ValidationResult.SUCCESS
        val message = ValidationResult.getMessage(viewModel.getApplication<Application>().applicationContext, result)
        viewModel.mutableState.value = viewModel.uiState.value.copy(
            secret = text,
            secretValidateMessage = message,
        ).let { it.copy(isInputValid = viewModel.isFormValid(it, false)) }
    }
}
