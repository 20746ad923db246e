/*
 * Emits a localized ErrorEvent on the view model's uiEvents for an invalid URL or a too-long
 * value. Other ValidationResults, including TOO_SHORT, produce null and emit nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import validation.ValidationResult

class SaveUrlErrorEmitter(private val validationError: ValidationResult, private val viewModel: AIProfileViewModel) {
    suspend fun emit() {
        when (validationError) {
            ValidationResult.URL_IS_NOT_VALID -> viewModel.context().getString(R.string.url_is_not_valid)
            ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            else -> null
        }?.let {
            viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(it))
        }
    }
}
