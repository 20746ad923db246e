/*
 * Handles edits to the current-account-name field the same way the new-name handler does. It
 * validates the text, turns the result into an error string and stores both in the current-name
 * fields of the settings UI state.
 */
package app.settings.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.settings.AppSettingsViewModel
import validation.ValidationUtils

internal class AppSettingsNameChangeHandler(private val model: AppSettingsViewModel) : Function1<String, Unit> {
    public override fun invoke(it: String) {
        // Ordinals 0, 6 and 7 pick the invalid-characters, too-short and too-long strings. Every
        // other ordinal gives null, which clears a previous message from the state.
        val errorResId: Int? = when (ValidationUtils.validateAccountName(it).ordinal) {
            0 -> R.string.contains_characters_that_cannot_be_used
            6 -> R.string.too_short
            7 -> R.string.too_long
            else -> null as Int?
        }
        val message = errorResId?.let { model.getApplication<android.app.Application>().getString(it) }
        val currentState = model.uiState.value
        model.mutableUiState.value = currentState.copy(
            currentAccountName = it,
            currentAccountNameErrorMessage = message
        )
    }
}
