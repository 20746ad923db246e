package profile.follow.ui

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import page.ProfilePage

class OpenRootProfileLambda(
    private val viewModel: UserProfileViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.setPage(ProfilePage.ROOT)
}
