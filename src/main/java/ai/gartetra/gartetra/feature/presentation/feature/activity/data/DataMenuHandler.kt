package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import app.report.sheet.AbsDataViewModel
import common.DataMenuType

internal class DataMenuHandler(private val viewModel: DataListViewModel) : Function2<AIData, DataMenuType, Unit> {
    override fun invoke(data: AIData, menu: DataMenuType) {
        when (menu) {
            DataMenuType.Report -> viewModel.performAction(data = data, actionType = AbsDataViewModel.DataActionType.REPORT)
            DataMenuType.Delete -> viewModel.deleteData(aiData = data)
            else -> {}
        }
    }
}
