/*
 * Emits a ShowError event on the view model's event channel with the localized invalid new account
 * name message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import android.app.Application

suspend fun AppSettingsViewModel.emitNewAccountNameInvalidToast() {
    eventChannel.emit(
        AppSettingsViewModel.UiEvent.ShowError(
            getApplication<Application>().getString(ai.gartetra.gartetra.R.string.toast_new_account_name_invalid)
        )
    )
}
