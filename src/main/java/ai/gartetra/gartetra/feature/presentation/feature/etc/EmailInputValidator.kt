/*
 * Checks a typed email address against a regex, then writes the input and any localized error into
 * the view model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import validation.ValidationResult
import java.util.regex.Pattern

class EmailInputValidator(val viewModel: AccountEditViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        val pattern = Pattern.compile("[a-zA-Z0-9_+-]+(.[a-zA-Z0-9_+-]+)*@([a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.)+[a-zA-Z]{2,}$")
        val res =
            if (pattern.matcher(input).matches()) ValidationResult.SUCCESS else ValidationResult.INVALID_EMAIL

        val errorMessage = when(res) {
            ValidationResult.TOO_SHORT -> viewModel.appResources.getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.appResources.getString(R.string.too_long)
            ValidationResult.INVALID_EMAIL -> viewModel.appResources.getString(R.string.email_is_not_valid)
            ValidationResult.SUCCESS -> null
            else -> null
        }

        // A null message clears an earlier error.
        viewModel.uiStateHolder.value = viewModel.uiState.value.copy(
            emailAddress = input,
            emailAddressErrorMessage = errorMessage
        )
    }
}
