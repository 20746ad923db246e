/*
 * Stores text as the bio of the AI being created and sets or clears bioErrorMessage by length.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationResult

internal class PromptValidator(
    private val model: CreateAIViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // 1000 characters pass and 1001 gives TOO_LONG; empty text passes.
        val result = if (text.length > 1000) ValidationResult.TOO_LONG else ValidationResult.SUCCESS

        val errorText = when (result) {
            ValidationResult.TOO_LONG -> model.context().getString(R.string.too_long)
            else -> null
        }

        val state = model.uiState.value

        model.uiState.value = state.copy(
            creatingAI = state.creatingAI.copy(bio = text),
            bioErrorMessage = errorText,
        )
    }
}
