/*
 * Passes the reply-time view model's events through ApiResultFactory.collectEvents and acts on
 * each one. An idle event clears the group in the group profile's UI state, and an error event
 * shows its message in the scaffold's snackbar.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import app.flow.util.ApiResultFactory

@OptIn(ExperimentalMaterialApi::class)
internal class ReplyTimeSettingsCollector(
    private val groupProfileViewModel: GroupProfileViewModel,
    private val viewModel: ReplyTimeSettingsViewModel,
    private val holder: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ApiResultFactory.collectEvents(viewModel.events) { event ->
            when (event) {
                is ReplyTimeSettingsViewModel.ViewEvent.IdleEvent -> {
                    groupProfileViewModel.uiState.value =
                        groupProfileViewModel.uiState.value.copy(
                            group = null
                        )
                }

                is ReplyTimeSettingsViewModel.ViewEvent.ErrorEvent -> {
                    // A null message shows no snackbar; showSnackbar suspends until the snackbar
                    // is dismissed or acted on.
                    event.message?.let { message ->
                        holder.snackbarHostState.showSnackbar(message)
                    }
                }
            }
        }
    }
}
