package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import navigation.Navigator

class ProfileEditAction(
        val intelligence: ArtificialIntelligence,
        val viewModel: AIProfileViewModel,
        val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        viewModel.openChat(intelligence, navigator)
    }
}
