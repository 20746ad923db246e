/*
 * Adapts DynamicDataViewModel.removeData into an (AIData) -> Unit callback that removes a single
 * item.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData

class DynamicDataRemoveAction(
    private val viewModel: DynamicDataViewModel,
) : (AIData) -> Unit {
    override fun invoke(data: AIData) {
        viewModel.removeData(data)
    }
}
