/*
 * Validates and stores the prompt, accepting up to 500 characters. The text and any error are
 * written together, and a valid value clears the previous error.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import validation.ValidationResult

class ValidateTextLimit500(private val viewModel: AIProfileViewModel) : (String) -> Unit {

    override fun invoke(s: String) {
        // 500 characters passes and 501 is TOO_LONG. An empty prompt passes.
        val result = if (s.length <= 500) ValidationResult.SUCCESS else ValidationResult.TOO_LONG
        val error = when (result) {
            ValidationResult.TOO_LONG -> viewModel.context.getString(R.string.too_long)
            else -> null
        }

        val value = viewModel.uiState.value
        val q = viewModel.uiState.value.editAI
        val editAI = q?.copy(prompt = s)
        viewModel.mutableUiState.value = value.copy(editAI = editAI, promptErrorMessage = error)
    }
}
