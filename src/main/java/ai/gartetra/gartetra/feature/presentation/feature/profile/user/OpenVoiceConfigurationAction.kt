/*
 * Click handler that switches the profile screen's menu to VOICE_CONFIGURATION.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import menu.UserProfileMenu

class OpenVoiceConfigurationAction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setUserProfileMenu(UserProfileMenu.VOICE_CONFIGURATION)
    }
}
