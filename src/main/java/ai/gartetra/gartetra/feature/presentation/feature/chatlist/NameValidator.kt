/*
 * Validates a string by length, stores it as the greeting of the AI being created, and sets or
 * clears greetingErrorMessage.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationResult

internal class NameValidator(
    private val model: CreateAIViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Names must be between 3 and 500 characters long.
        val result = when {
            // Length counts UTF-16 chars: 2 gives TOO_SHORT, 3 and 500 give SUCCESS, 501 gives
            // TOO_LONG.
            value.length < 3 -> ValidationResult.TOO_SHORT
            value.length > 500 -> ValidationResult.TOO_LONG
            else -> ValidationResult.SUCCESS
        }

        val errorMessage = when (result) {
            ValidationResult.TOO_SHORT -> model.context().getString(R.string.too_short)
            ValidationResult.TOO_LONG -> model.context().getString(R.string.too_long)
            else -> null
        }

        val state = model.uiState.value

        // The value is stored even when invalid, so an empty string is kept along with the
        // too-short message.
        model.uiState.value = state.copy(
            creatingAI = state.creatingAI.copy(greeting = value),
            greetingErrorMessage = errorMessage,
        )
    }
}
