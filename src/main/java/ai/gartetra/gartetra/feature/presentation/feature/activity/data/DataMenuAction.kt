package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import common.DataMenuType
import app.report.sheet.AbsDataViewModel

class DataMenuAction(
    private val viewModel: DynamicDataViewModel,
) : (AIData, DataMenuType) -> Unit {
    override fun invoke(
        data: AIData,
        dataMenuType: DataMenuType,
    ) {
        when (dataMenuType) {
            DataMenuType.REPORT -> viewModel.performAction(data, AbsDataViewModel.DataActionType.REPORT)
            DataMenuType.DELETE -> viewModel.requestDelete(data)
        }
    }
}
