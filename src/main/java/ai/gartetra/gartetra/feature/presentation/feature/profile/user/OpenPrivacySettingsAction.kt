/*
 * Click handler that switches the profile screen's menu to PRIVACY_SETTINGS.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import menu.UserProfileMenu

class OpenPrivacySettingsAction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setUserProfileMenu(UserProfileMenu.PRIVACY_SETTINGS)
    }
}
