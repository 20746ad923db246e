/*
 * Dispatches the menu option chosen for an AIData item. Report goes to the view model's
 * performAction as a REPORT action, and Delete reuses DataDeleteAction, so deletion follows a
 * single path.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.privacy.DataMenuOption
import app.report.sheet.AbsDataViewModel

class DataMenuAction(
    private val viewModel: DynamicDataViewModel,
) : (AIData, DataMenuOption) -> Unit {
    override fun invoke(
        data: AIData,
        dataMenuType: DataMenuOption,
    ) {
        when (dataMenuType) {
            DataMenuOption.Report -> viewModel.performAction(data, AbsDataViewModel.DataActionType.REPORT)
            DataMenuOption.Delete -> DataDeleteAction(viewModel).invoke(data)
        }
    }
}
