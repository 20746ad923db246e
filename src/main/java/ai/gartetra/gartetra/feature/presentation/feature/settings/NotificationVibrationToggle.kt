/*
 * Flips the stored vibration setting on each call regardless of the argument; missing settings
 * state counts as off.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

class NotificationVibrationToggle(
    private val viewModel: NotificationSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val vibration = viewModel.uiStateView.value.notificationSettingState?.vibration == true
        viewModel.updateSettings(vibration = !vibration)
    }
}
