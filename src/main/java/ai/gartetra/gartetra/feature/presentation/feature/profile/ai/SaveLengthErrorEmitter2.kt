/*
 * Emits the localized message for a TOO_SHORT or TOO_LONG ValidationResult as an ErrorEvent on the
 * view model's uiEvents. Other results become null and are skipped by ?.let without emitting.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import validation.ValidationResult

class SaveLengthErrorEmitter2(private val validationError: ValidationResult, private val viewModel: AIProfileViewModel) {
    suspend fun emit() {
        when (validationError) {
            ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            else -> null
        }?.let {
            viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(it))
        }
    }
}
