/*
 * Turns a toggle callback into a flip of the ringtone-in-current-chat setting in the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.NotificationSettingsState

class RingtoneToggleAction(
    private val viewModel: NotificationSettingsViewModel
): (Boolean) -> Unit {

    /**
     * The passed Boolean is ignored: the new value is the stored one negated, and a missing state
     * counts as false, so the first toggle sends true.
     */
    override fun invoke(currentSettings: Boolean) {
        val settingState: NotificationSettingsState? = viewModel.uiStateView.value.notificationSettingState
        val ringtoneInCurrentChat: Boolean = settingState?.ringtoneInCurrentChat ?: false
        viewModel.updateSettings(!ringtoneInCurrentChat)
    }
}
