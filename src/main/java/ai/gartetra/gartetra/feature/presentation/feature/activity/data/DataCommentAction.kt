/*
 * Wraps a view model as a callback that forwards each tapped AIData item to performAction as a
 * COMMENT action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.report.sheet.AbsDataViewModel

class DataCommentAction(
    private val viewModel: AbsDataViewModel,
) : (AIData) -> Unit {
    override fun invoke(data: AIData) {
        viewModel.performAction(data, AbsDataViewModel.DataActionType.COMMENT)
    }
}
