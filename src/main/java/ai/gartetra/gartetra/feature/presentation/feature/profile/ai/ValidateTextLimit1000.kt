/*
 * Validates and stores the bio. Up to 1000 characters is accepted, and an empty bio is valid. The
 * text is stored even when too long, together with its error message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import validation.ValidationResult

class ValidateTextLimit1000(private val viewModel: AIProfileViewModel) : (String) -> Unit {

    override fun invoke(s: String) {
        // 1000 characters gives SUCCESS and 1001 gives TOO_LONG. There is no lower bound.
        val result = if (s.length > 1000) ValidationResult.TOO_LONG else ValidationResult.SUCCESS
        val str = when (result) {
            ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            else -> null
        }

        val value = viewModel.uiState.value
        // Falls back to the stored AI when nothing is being edited yet.
        val q = viewModel.uiState.value.editAI
            ?: viewModel.toEditingAI(viewModel.uiState.value.artificialIntelligence)
        val editAI = q?.copy(bio = s)
        viewModel.mutableUiState.value = value.copy(editAI = editAI, bioErrorMessage = str)
    }
}
