/*
 * Turns each Resource emitted while a report is sent into view-model state and one-shot UI events.
 * Loading marks the submission as in progress. Success clears the selected AI data and action
 * type, then emits a success message. Failure stops submitting and emits an error message when one
 * can be derived.
 */
package app.report.sheet

import ai.gartetra.gartetra.R
import app.report.sheet.AbsDataViewModel.UiEvent
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

/** Collects the result of sending a report. */
internal class ExecuteReportCollector(
    private val viewModel: AbsDataViewModel,
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isSubmitting = true)
            }

            is Resource.Success<*> -> {
                // Both fields and the flag are reset in one copy, so observers never see one
                // cleared without the others.
                viewModel.mutableState.value =
                    viewModel.state.value.copy(aiData = null, actionType = null, isSubmitting = false)
                val message =
                    viewModel.context().getString(
                        R.string.toast_complete_violate_report_successfully,
                    )
                viewModel.mutableEvents.emit(UiEvent.ShowSuccessMessage(message))
            }

            is Resource.Failure -> {
                viewModel.mutableState.value = viewModel.state.value.copy(isSubmitting = false)
                // errorMessage may return null; then only isSubmitting is reset and no event is
                // emitted.
                viewModel.errorMessage(value.throwable)?.let { message ->
                    viewModel.mutableEvents.emit(UiEvent.ShowReportErrorMessage(message))
                }
            }
        }
    }
}
