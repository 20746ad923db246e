/*
 * Click handler that passes the held intelligence and navigator to the view model's openCall,
 * which decides everything that follows.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.navigation.NavController

class ProfileEditAction(
        val intelligence: ArtificialIntelligence,
        val viewModel: AIProfileViewModel,
        val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        viewModel.openCall(intelligence, navigator)
    }
}
