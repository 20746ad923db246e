/*
 * Click handler that hands the AI captured at construction to updateBlockState.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence

class SelectAiAction(
    val intelligence: ArtificialIntelligence,
    val viewModel: AIProfileViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateBlockState(intelligence)
    }
}
