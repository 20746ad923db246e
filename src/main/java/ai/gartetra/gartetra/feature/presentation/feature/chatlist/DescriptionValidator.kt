/*
 * Validates description input by length, stores it as the prompt of the AI being created, and sets
 * or clears promptErrorMessage.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationResult

internal class DescriptionValidator(
    private val model: CreateAIViewModel,
) : (String) -> Unit {

    override fun invoke(text: String) {
        // Length counts UTF-16 chars: 500 gives SUCCESS, 501 gives TOO_LONG, and empty text
        // passes.
        val result = if (text.length <= 500) ValidationResult.SUCCESS else ValidationResult.TOO_LONG
        val errorText = when (result) {
            ValidationResult.TOO_LONG -> model.context().getString(R.string.too_long)
            else -> null
        }

        val state = model.uiState.value

        // The text is stored even when too long, alongside the localized error.
        model.uiState.value = state.copy(
            creatingAI = state.creatingAI.copy(prompt = text),
            promptErrorMessage = errorText,
        )
    }
}
