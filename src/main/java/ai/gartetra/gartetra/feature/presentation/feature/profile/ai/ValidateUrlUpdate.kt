/*
 * Validates and stores the website field. An empty value is valid, so the field is optional. A
 * non-empty value must be at most 300 characters and match an http or https URL pattern. The text
 * is stored even when it fails, together with the error message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import java.util.regex.Pattern
import validation.ValidationResult

class ValidateUrlUpdate(private val viewModel: AIProfileViewModel) : (String) -> Unit {

    override fun invoke(s: String) {
        // The length is checked before the pattern, so a 301-character string is reported as
        // TOO_LONG even if it is not a URL.
        val result = if (s.length == 0) {
            ValidationResult.SUCCESS
        } else if (s.length > 300) {
            ValidationResult.TOO_LONG
        } else {
            val pattern = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=~]*)?")
            if (!pattern.matcher(s).matches()) ValidationResult.INVALID_URL else ValidationResult.SUCCESS
        }

        val error = when (result) {
            ValidationResult.INVALID_URL -> viewModel.context.getString(R.string.url_is_not_valid)
            ValidationResult.TOO_LONG -> viewModel.context.getString(R.string.too_long)
            else -> null
        }

        val value = viewModel.uiState.value
        val q = viewModel.uiState.value.editAI
            ?: viewModel.toEditingAI(viewModel.uiState.value.artificialIntelligence)
        val editAI = q?.copy(webSite = s)
        viewModel.mutableUiState.value = value.copy(editAI = editAI, webSiteErrorMessage = error)
    }
}
