/*
 * Validates each edit of the source text field and writes the text and any length error into the
 * view model's UI state in a single copy.
 */
package app.ui.replacement

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.replacement.ReplacementListViewModel
import validation.ValidationResult

class NameInputChangeHandler(private val viewModel: ReplacementListViewModel) : Function1<String, Unit> {
    override fun invoke(newText: String) {
        val length = newText.length
        // Accepted length is 1 to 50 characters
        val errorMessage = when (
            if (length < 1) ValidationResult.TOO_SHORT else if (length > 50) ValidationResult.TOO_LONG else ValidationResult.SUCCESS
        ) {
            ValidationResult.TOO_LONG -> viewModel.context().getString(R.string.too_long)
            ValidationResult.TOO_SHORT -> viewModel.context().getString(R.string.too_short)
            else -> null
        }
        // The text is stored even when invalid; for example an empty string sets errorSource to
        // the too_short message, while exactly 50 characters clears it to null.
        viewModel.mutableUiState.value = viewModel.uiState.value.copy(sourceText = newText, errorSource = errorMessage)
    }
}
