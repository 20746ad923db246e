/*
 * Handles edits to the new-account-name field. Each text is validated, a matching error string is
 * looked up through the application context, and the text and the message are written together
 * into the settings UI state.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel
import validation.ValidationUtils

internal class AppSettingsFieldChangeHandler(private val model: AppSettingsViewModel) : Function1<String, Unit> {
    public override fun invoke(it: String) {
        // Only ordinals 0, 6 and 7 map to messages. Any other result leaves the message null, so
        // an earlier error is cleared; for example, ordinal 6 stores the too_short text.
        val errorResId = when (ValidationUtils.validateAccountName(it).ordinal) {
            0 -> R.string.contains_characters_that_cannot_be_used
            6 -> R.string.too_short
            7 -> R.string.too_long
            else -> null
        }
        val errorMessage = errorResId?.let { model.getApplication<android.app.Application>().getString(it) }
        // The whole state is replaced by a copy, so the other fields keep their values.
        model.mutableUiState.value = model.uiState.value.copy(
            newAccountName = it,
            newAccountNameErrorMessage = errorMessage
        )
    }
}
