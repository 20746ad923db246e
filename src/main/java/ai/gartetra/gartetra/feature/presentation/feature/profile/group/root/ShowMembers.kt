/*
 * Callback that tells the view model the member entry of the profile menu, ProfileRoute.MEMBER,
 * was chosen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import app.viewer.ProfileRoute

class ShowMembers(private val viewModel: GroupProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onGroupMenuSelected(ProfileRoute.MEMBER)
    }
}
