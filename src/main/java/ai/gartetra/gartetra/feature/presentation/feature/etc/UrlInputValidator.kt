/*
 * Validates the SNS URL field, writing the text and its error message to snsUrl and
 * snsUrlErrorMessage.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import validation.ValidationResult
import java.util.regex.Pattern

class UrlInputValidator(val viewModel: AccountEditViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        val res =
            when {
                // Empty input is accepted, so the URL may be left blank without an error.
                input.isEmpty() -> ValidationResult.SUCCESS
                input.length > 300 -> ValidationResult.TOO_LONG
                else -> {
                    val pattern = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=~]*)?")
                    if (pattern.matcher(input).matches()) ValidationResult.SUCCESS else ValidationResult.INVALID_URL
                }
            }

        val errorMessage =
            when (res) {
                ValidationResult.TOO_SHORT -> viewModel.appResources.getString(R.string.too_short)
                ValidationResult.TOO_LONG -> viewModel.appResources.getString(R.string.too_long)
                ValidationResult.INVALID_URL -> viewModel.appResources.getString(R.string.url_is_not_valid)
                ValidationResult.SUCCESS -> null
                else -> null
            }

        viewModel.uiStateHolder.value = viewModel.uiState.value.copy(
            snsUrl = input,
            snsUrlErrorMessage = errorMessage
        )
    }
}
