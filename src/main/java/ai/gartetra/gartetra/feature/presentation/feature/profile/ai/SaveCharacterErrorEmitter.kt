/*
 * Turns a ValidationResult into a localized error message and emits it as an ErrorEvent on the
 * view model's uiEvents. Only invalid-character, too-short and too-long results produce a message.
 * Any other result yields null, so nothing is emitted.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import validation.ValidationResult

class SaveCharacterErrorEmitter(private val validationError: ValidationResult, private val viewModel: AIProfileViewModel) {
    suspend fun emit() {
        when (validationError) {
            ValidationResult.CONTAINS_INVALID_CHAR -> viewModel.context().getString(R.string.contains_characters_that_cannot_be_used)
            ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
            ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            else -> null
        }?.let {
            viewModel.uiEvents.emit(AIProfileViewModel.UiEvent.ErrorEvent(it))
        }
    }
}
