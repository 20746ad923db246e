/*
 * Handles edits of the display name. It stores the value in the editing copy, building that copy
 * from the loaded AI if none exists, and sets or clears the name error message. Unlike the account
 * name handler, it does not flag a server check.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.EditingAI
import validation.ValidationResult

class NameChangeHandler(
    private val viewModel: AIProfileViewModel
): (String) -> Unit {

    override fun invoke(value: String) {
        fun getWarning(value: String): String? {
            // The limits are counted in chars. A length of 0 gives TOO_SHORT, 51 gives TOO_LONG,
            // and 1 through 50 succeed with a null message.
            val result = when {
                value.length < 1 -> ValidationResult.TOO_SHORT
                value.length > 50 -> ValidationResult.TOO_LONG
                else -> ValidationResult.SUCCESS
            }
            return when (result) {
                ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
                ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
                else -> null
            }
        }

        fun updateName(
            editingAI: EditingAI?,
            value: String
        ): EditingAI? {
            return editingAI?.copy(name = value)
        }

        val uiState = viewModel.uiState.value
        val editAI = uiState.editAI ?: viewModel.toEditingAI(uiState.artificialIntelligence)

        viewModel.mutableUiState.value = uiState.copy(
            editAI = editAI?.let { updateName(editAI, value) },
            nameErrorMessage = getWarning(value)
        )
    }
}
