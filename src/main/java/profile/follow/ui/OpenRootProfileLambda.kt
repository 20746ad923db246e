/*
 * Returns the profile screen to its root menu by setting UserProfileMenu.ROOT on the view model
 * when invoked.
 */
package profile.follow.ui

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import menu.UserProfileMenu

class OpenRootProfileLambda(
    private val viewModel: UserProfileViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.setUserProfileMenu(UserProfileMenu.ROOT)
}
