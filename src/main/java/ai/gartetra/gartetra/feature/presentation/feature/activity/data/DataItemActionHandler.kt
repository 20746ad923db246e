/*
 * Function object that passes each AIData it is called with to the view model's onDataItemAction.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData

class DataItemActionHandler(
    private val viewModel: DataListViewModel
) : (AIData) -> Unit {

    override fun invoke(selectedData: AIData) {
        viewModel.onDataItemAction(selectedData)
    }
}
