/*
 * Sends the current report form to the repository and drives the screen from the returned resource
 * stream. invoke reads category, id, type and comment from the view model's state, then collects
 * sendReport in the view model's scope. Loading sets the processing flag, and Failure clears it
 * and may emit an error event. Success resets the form and then either opens the identification
 * screen or closes this one.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.domain.model.ReportType
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import timber.log.Timber

/**
 * 報告画面の「保存ボタンタップ」時の動作です。
 */
class ReportViewSaveAction(
    private val activity: ComponentActivity,
    private val viewModel: ReportViewModel,
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        Timber.d("saveButtonClicked.")
        // These values are read once before sending, so edits made while the request runs do not
        // change what is sent.
        val reportCategory = viewModel.uiStateFlow.value.reportCategory
        val objectId = viewModel.uiStateFlow.value.id
        val reportType = viewModel.uiStateFlow.value.reportType
        val comment = viewModel.uiStateFlow.value.comment
        viewModel.repository.sendReport(
            reportCategory = reportCategory,
            reportType = reportType,
            id = objectId,
            comment = comment,
        ).onEach { resource ->
            when (resource) {
                is Resource.Loading -> {
                    viewModel.uiState.value = viewModel.uiStateFlow.value.copy(isProcessing = true)
                }
                is Resource.Failure -> {
                    viewModel.uiState.value = viewModel.uiStateFlow.value.copy(isProcessing = false)
                    // When no message is produced, no event is emitted, but the processing flag
                    // above is still cleared.
                    viewModel.toErrorMessage(resource.error)?.let { message ->
                        viewModel.mutableEvents.emit(ReportViewModel.ReportEvent.ErrorEvent(message = message))
                    }
                }
                is Resource.Success -> {
                    val reportId = resource.data
                    // Type and comment are read again before the reset below clears them, because
                    // the branch and the navigation route still need them.
                    val type = viewModel.uiStateFlow.value.reportType
                    val comment = viewModel.uiStateFlow.value.comment
                    viewModel.uiState.value = viewModel.uiStateFlow.value.copy(
                        reportType = ReportType.spam,
                        isProcessing = false,
                        comment = "",
                    )
                    if (type == ReportType.infringementOfCopyrightsOrPortraitRights) {
                        navController.popBackStack()
                        // popBackStack removes the report screen first, and the comment is
                        // URI-encoded so spaces or slashes cannot break the route's path segments.
                        navController.navigate("report_identification/$reportId/${Uri.encode(comment)}")
                    } else {
                        viewModel.mutableEvents.emit(ReportViewModel.ReportEvent.SuccessEvent)
                        activity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }.launchIn(viewModel.viewModelScope)
    }
}
