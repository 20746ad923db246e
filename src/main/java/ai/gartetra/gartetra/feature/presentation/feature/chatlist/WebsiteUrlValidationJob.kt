/*
 * Checks the website field of the view model's creatingAI state and emits a Message event with
 * localized error text when the check fails. Empty input counts as valid, and a valid value emits
 * nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import validation.ValidationResult
import java.util.regex.Pattern

suspend fun validateWebsiteUrl(viewModel: CreateAIViewModel) {
    val websiteUrl = viewModel.state.value.creatingAI.webSite
    val validationResult = when {
        websiteUrl.isEmpty() -> ValidationResult.SUCCESS
        websiteUrl.length > 300 -> ValidationResult.TOO_LONG
        // Length is tested before the pattern, so a 301-character value reports too long even if
        // it also fails the URL pattern.
        !Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=~]*)?").matcher(websiteUrl).matches() -> ValidationResult.INVALID_URL
        else -> ValidationResult.SUCCESS
    }
    val errorMessage = when (validationResult) {
        ValidationResult.SUCCESS -> null
        ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
        ValidationResult.INVALID_URL -> viewModel.context().getString(R.string.url_is_not_valid)
        else -> null
    }
    if (errorMessage != null) viewModel.events.emit(CreateAIViewModel.CreateAIEvent.Message(errorMessage))
}
