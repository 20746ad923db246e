/*
 * Click handler that stores the held report type in the view model's state and then hides the menu
 * by clearing its visibility flag.
 */
package app.report.sheet

import ai.gartetra.gartetra.domain.model.ReportType
import androidx.compose.runtime.MutableState

class ReportTypeSelectAction(
    private val viewModel: AbsDataViewModel,
    private val reportType: ReportType,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val current = viewModel.state.value
        // The copy is taken from state and written to mutableState, so every field except
        // reportType keeps its current value.
        viewModel.mutableState.value = current.copy(reportType = reportType)
        visibleState.value = false
    }
}
