/*
 * Runs on each edit of the homepage URL field. Empty input is accepted, text over 300 characters
 * is too long, and anything else must match an http or https pattern; the raw text and the
 * resulting message or null go into homepageUrl and homepageErrorMessage.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import validation.ValidationResult
import java.util.regex.Pattern

class WebsiteUrlChangeHandler(private val viewModel: AccountEditViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        val validationResult = when {
            url.isEmpty() -> ValidationResult.SUCCESS
            url.length > 300 -> ValidationResult.TOO_LONG
            // The whole string must match, so trailing text outside the allowed path characters,
            // such as a quote or a hash sign, makes the URL invalid.
            !Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=~]*)?").matcher(url).matches() -> ValidationResult.INVALID_URL
            else -> ValidationResult.SUCCESS
        }
        val errorMessage = when (validationResult) {
            ValidationResult.SUCCESS -> null
            ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            ValidationResult.INVALID_URL -> viewModel.context().getString(R.string.url_is_not_valid)
            ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
            else -> null
        }
        viewModel.uiStateHolder.value = viewModel.uiState.value.copy(homepageUrl = url, homepageErrorMessage = errorMessage)
    }
}
