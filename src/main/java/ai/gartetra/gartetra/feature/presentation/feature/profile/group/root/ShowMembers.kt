package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import app.viewer.ProfileRoute

class ShowMembers(private val viewModel: GroupProfileViewModel) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        viewModel.onGroupMenuSelected(ProfileRoute.MEMBER)
    }
}
