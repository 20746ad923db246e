/*
 * Handles each edit of the account name field. It validates the text, writes it into the editing
 * copy of the AI, and marks that a server-side name check is due. If no editing copy exists yet,
 * one is built from the loaded AI, so the first keystroke starts editing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.EditingAI
import validation.ValidationResult
import validation.ValidationUtils

class AccountNameChangeHandler(
    private val viewModel: AIProfileViewModel
): (String) -> Unit {

    override fun invoke(value: String) {
        fun getWarning(value: String): String? {
            // Turns the validation result into a localized message. SUCCESS and any other result
            // give null, which clears the shown error.
            return when (ValidationUtils.validateAccountName(value)) {
                ValidationResult.INCLUDE_INVALID_CHARACTERS -> viewModel.context().getString(R.string.contains_characters_that_cannot_be_used)
                ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
                ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
                else -> null
            }
        }

        fun updateEditAI(editAI: EditingAI, value: String): EditingAI = editAI.copy(accountName = value)

        val uiState = viewModel.uiState.value
        val editAI = uiState.editAI ?: viewModel.toEditingAI(uiState.artificialIntelligence)

        // needAccountNameCheck is set to true on every change, even an invalid one;
        // FocusChangeHandler reads it before asking the server. If no editing copy can be built,
        // editAI stays null but the error message is still updated.
        viewModel.mutableUiState.value = uiState.copy(
            editAI = editAI?.let { updateEditAI(editAI, value) },
            accountNameErrorMessage = getWarning(value),
            needAccountNameCheck = true
        )
    }
}
