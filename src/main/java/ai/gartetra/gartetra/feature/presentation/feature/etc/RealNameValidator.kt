/*
 * Validates the real name field, storing the input with a null message when it passes, or with the
 * too-short or too-long string resource otherwise.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import validation.ValidationResult

class RealNameValidator(val viewModel: AccountEditViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        val res =
            when {
                input.isEmpty() -> ValidationResult.TOO_SHORT
                // The limit is inclusive: 50 characters passes and 51 does not.
                input.length > 50 -> ValidationResult.TOO_LONG
                else -> ValidationResult.SUCCESS
            }

        val errorMessage =
            when (res) {
                ValidationResult.TOO_SHORT -> viewModel.appResources.getString(R.string.too_short)
                ValidationResult.TOO_LONG -> viewModel.appResources.getString(R.string.too_long)
                ValidationResult.SUCCESS -> null
                else -> null
            }

        // State is rebuilt from the current value so fields set by other validators survive.
        viewModel.uiStateHolder.value = viewModel.uiState.value.copy(
            realName = input,
            realNameErrorMessage = errorMessage
        )
    }
}
