/*
 * Click handler that picks the view model call from relationship.isBlocking: a blocking
 * relationship goes to updateBlockState, any other goes to updateRelationship with true.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel

class ToggleBlockAction(
    val intelligence: ArtificialIntelligence,
    val viewModel: AIProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        if (intelligence.relationship.isBlocking) {
            viewModel.updateBlockState(intelligence)
        } else {
            viewModel.updateRelationship(intelligence, true)
        }
    }
}
