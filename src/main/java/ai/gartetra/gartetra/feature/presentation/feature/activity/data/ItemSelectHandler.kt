/*
 * Function object that toggles the selection of each AIData it receives, through the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData

class ItemSelectHandler(
    private val viewModel: DataListViewModel
) : (AIData) -> Unit {

    override fun invoke(selectedData: AIData) {
        viewModel.toggleSelect(selectedData)
    }
}
