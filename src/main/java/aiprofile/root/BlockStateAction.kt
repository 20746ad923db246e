/*
 * Click handler that, on each invocation, calls updateRelationship on the view model for the held
 * intelligence with false as the flag.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class BlockStateAction(
    val intelligence: ArtificialIntelligence,
    val viewModel: AIProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        if (intelligence.relationship.isBlocking) {
            viewModel.updateRelationship(intelligence, false)
        } else {
            viewModel.updateRelationship(intelligence, false)
        }
    }
}
