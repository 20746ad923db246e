/*
 * Function object that, when called with a chosen AIData, asks the view model to set a COMMENT
 * data action for it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import viewmodel.BaseDataViewModel.AIDataActionType

class CommentActionHandler(
    private val viewModel: DataListViewModel
) : (AIData) -> Unit {

    override fun invoke(selectedData: AIData) {
        viewModel.setDataAction(
            selectedData = selectedData,
            dataActionType = AIDataActionType.COMMENT
        )
    }
}
