/*
 * Validates and stores the greeting text. The text is kept even when invalid, and the error
 * message sits beside it in the UI state. A valid greeting clears any earlier message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import validation.ValidationResult

class ValidateTextLengthUpdate(private val viewModel: AIProfileViewModel) : (String) -> Unit {

    override fun invoke(s: String) {
        // Both bounds are inclusive. An empty string or "Hi" (2 characters) is TOO_SHORT, 3 to 500
        // characters pass, and 501 is TOO_LONG.
        val result = if (s.length < 3) {
            ValidationResult.TOO_SHORT
        } else if (s.length > 500) {
            ValidationResult.TOO_LONG
        } else {
            ValidationResult.SUCCESS
        }

        val validation = when (result) {
            ValidationResult.TOO_SHORT -> viewModel.context.getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.context.getString(R.string.too_long)
            else -> null
        }

        val value = viewModel.uiState.value
        val q = viewModel.uiState.value.editAI
        // With no edit copy the greeting is dropped, because this handler does not fall back to
        // the stored AI.
        val editAI = q?.copy(greeting = s)
        viewModel.mutableUiState.value = value.copy(editAI = editAI, greetingErrorMessage = validation)
    }
}
