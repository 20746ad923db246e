/*
 * Turns a DataListViewModel into an (AIData) -> Unit callback that sends each item to
 * performAction as a LIKE action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.report.sheet.AbsDataViewModel

class DataLikeAction(
    private val viewModel: DataListViewModel,
) : (AIData) -> Unit {
    override fun invoke(data: AIData) {
        viewModel.performAction(data, AbsDataViewModel.DataActionType.LIKE)
    }
}
