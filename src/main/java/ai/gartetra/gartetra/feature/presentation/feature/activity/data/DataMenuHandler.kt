/*
 * Maps a menu option chosen for an AIData to a view-model call: Report goes through performAction
 * with the REPORT action type, and Delete calls deleteData.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.report.sheet.AbsDataViewModel
import app.privacy.DataMenuOption

internal class DataMenuHandler(private val viewModel: DataListViewModel) : Function2<AIData, DataMenuOption, Unit> {
    override fun invoke(data: AIData, menu: DataMenuOption) {
        // Options other than Report and Delete are ignored.
        when (menu) {
            DataMenuOption.Report -> viewModel.performAction(data = data, actionType = AbsDataViewModel.DataActionType.REPORT)
            DataMenuOption.Delete -> viewModel.deleteData(aiData = data)
            else -> {}
        }
    }
}
