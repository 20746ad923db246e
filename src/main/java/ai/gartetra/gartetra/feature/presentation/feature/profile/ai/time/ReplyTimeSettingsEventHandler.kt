/*
 * Turns each UI event of the reply-time settings view model into a reaction on the bottom-sheet
 * scaffold: errors that carry a message become snackbars.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
internal class ReplyTimeSettingsEventHandler(private val viewModel: AIProfileViewModel, private val holder: BottomSheetScaffoldState) {

    suspend fun handle(event: ReplyTimeSettingsViewModel.UiEvent) {
        when (event) {
            is ReplyTimeSettingsViewModel.UiEvent.ShowError -> event.message?.let { holder.snackbarHostState.showSnackbar(it) }
            // This event needs no handling.
            is ReplyTimeSettingsViewModel.UiEvent.EmptyEvent -> {
                Unit
            }
        }
    }
}
