/*
 * Selection callback that copies the view model's state with the chosen reportType, writes it
 * back, then sets expanded to false.
 */
package app.report.ui

import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportViewModel
import androidx.compose.runtime.MutableState

class SelectReportTypeAction(
    val viewModel: ReportViewModel,
    val reportType: ReportType,
    val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // copy keeps every other field unchanged, including comment and errorMessage.
        viewModel.mutableState.value =
            viewModel.state.value.copy(reportType = reportType)
        expanded.value = false
    }
}
