package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.compose.material.ScaffoldState

internal class ReplyTimeSettingsEventHandler(private val viewModel: AIProfileViewModel, private val holder: ScaffoldState) {

    suspend fun handle(event: ReplyTimeSettingsViewModel.UiEvent) {
        when (event) {
            is ReplyTimeSettingsViewModel.UiEvent.ShowError -> event.message?.let { holder.snackbarHostState.showSnackbar(it) }
            // This event never completes normally: the call is followed by a thrown NullPointerException.
            is ReplyTimeSettingsViewModel.UiEvent.EmptyEvent -> {
                viewModel.setArtificialIntelligence(null)
                throw NullPointerException()
            }
        }
    }
}
