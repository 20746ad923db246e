/*
 * Reacts to a single view-model event: a message ends editing and drops focus, an error with text
 * is shown as a snackbar, and any other event is ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.ui.focus.FocusManager

// Handles one view-model event collected in UserProfileRootView
suspend fun userProfileEventCollector(
    event: UserProfileViewModel.UiEvent,
    viewModel: UserProfileViewModel,
    sheetController: FocusManager,
    formState: BottomSheetScaffoldState
) {
    if (event is UserProfileViewModel.UiEvent.ShowMessage) {
        viewModel.setEditMode(false)
        // Passing true forces focus to clear even where the focused element would otherwise keep
        // it.
        sheetController.clearFocus(true)
    } else if (event is UserProfileViewModel.UiEvent.ShowError) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the caller's
        // collection of further events waits here.
        event.message?.let { formState.snackbarHostState.showSnackbar(it) }
    }
}
