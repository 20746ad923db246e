/*
 * Handles changes to the group name field: it checks the name's length, maps a failure to a
 * localized message, and writes the new name and that message into the view model's state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationResult

class GroupNameChangeHandler(
    private val viewModel: CreateGroupViewModel
) : Function1<String, Unit?> {
    public override fun invoke(name: String) {
        // Group names must be 1 to 50 characters long
        val result = if (name.length < 1) {
            ValidationResult.TOO_SHORT
        } else if (name.length > 50) {
            ValidationResult.TOO_LONG
        } else {
            ValidationResult.SUCCESS
        }
        // A successful check maps to null, which clears any earlier error; for example, a
        // 51-character name yields the too_long string.
        val errorMessage: String? = when (result) {
            ValidationResult.TOO_SHORT -> viewModel.errorMessageGenerator.context.getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.errorMessageGenerator.context.getString(R.string.too_long)
            else -> null
        }
        val uiState = viewModel.uiState
        // The name is stored even when it fails the check, so the field keeps what was typed.
        viewModel._uiState.value = uiState.value.copy(
            uiState.value.creatingGroup.copy(name = name),
            errorMessage
        )
    }
}
