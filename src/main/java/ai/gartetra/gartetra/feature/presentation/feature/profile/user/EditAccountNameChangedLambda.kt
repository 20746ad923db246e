/*
 * Stores each new account name typed into the edit form and sets its local validation message.
 * Three validation failures map to strings and any other result maps to null. It also sets
 * needAccountNameCheck, so the next check from AccountNameCheckToggleLambda queries the server
 * again.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.R
import validation.ValidationResult
import validation.ValidationUtils

class EditAccountNameChangedLambda(private val viewModel: UserProfileViewModel) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        // If editUser is null it stays null, but the error message and the check flag are still
        // updated. Any message set after the server check is replaced by the local result.
        viewModel.mutableState.value = viewModel.state.value.copy(
            editUser = viewModel.state.value.editUser?.copy(
                editAccountName = newValue
            ),
            accountNameErrorMessage = when (ValidationUtils.validateAccountName(newValue)) {
                ValidationResult.TOO_LONG -> viewModel.context.getString(R.string.too_long)
                ValidationResult.TOO_SHORT -> viewModel.context.getString(R.string.too_short)
                ValidationResult.SYMBOL_NOT_ALLOWED -> viewModel.context.getString(R.string.contains_characters_that_cannot_be_used)
                else -> null
            },
            needAccountNameCheck = true
        )
    }
}
