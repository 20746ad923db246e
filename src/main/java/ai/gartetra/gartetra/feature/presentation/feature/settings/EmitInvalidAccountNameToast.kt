/*
 * Emits a ShowError event on the view model's event channel with the localized invalid current
 * account name message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import android.app.Application

suspend fun AppSettingsViewModel.emitInvalidAccountNameToast() {
    eventChannel.emit(
        AppSettingsViewModel.UiEvent.ShowError(
            getApplication<Application>().getString(ai.gartetra.gartetra.R.string.toast_current_account_name_invalid)
        )
    )
}
