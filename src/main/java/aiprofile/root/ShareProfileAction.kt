/*
 * Click handler that navigates to the creator's profile; the route is built the same way as in
 * ProfileLinkAction: user_profile/, the creator id value, a slash and a space.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import androidx.navigation.NavController

class ShareProfileAction(
    val intelligence: ArtificialIntelligence,
    val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        val navigationUri = "user_profile/" + intelligence.creator.id.value + "/ "
        navigator.navigate(navigationUri)
    }
}
