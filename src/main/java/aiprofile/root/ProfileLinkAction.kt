package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import navigation.Navigator

class ProfileLinkAction(
    val intelligence: ArtificialIntelligence,
    val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        val navigationUri = "user_profile/" + intelligence.creator.id.value + "/ "
        navigator.navigate(navigationUri)
    }
}
