/*
 * Maps a data menu choice to a view-model call for the AIData held at construction: Report runs
 * the REPORT data action, and Hide hides that data.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.ai.AIData
import privacy.DataMenuType
import app.report.sheet.AbsDataViewModel

internal class DataMenuActionHandler(
    private val viewModel: ProfileSearchResultViewModel,
    private val data: AIData,
) : (AIData, DataMenuType) -> Unit {
    override fun invoke(item: AIData, menuType: DataMenuType) {
        when (menuType) {
            DataMenuType.Report -> viewModel.performAction(data, AbsDataViewModel.DataActionType.REPORT)
            DataMenuType.Hide -> viewModel.hide(data)
        }
    }
}
