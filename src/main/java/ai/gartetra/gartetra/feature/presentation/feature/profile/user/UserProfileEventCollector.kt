package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.material.BottomSheetScaffoldState
import s5.i_2

// Handles one view-model event collected in UserProfileRootView
suspend fun userProfileEventCollector(
    event: UserProfileViewModel.UiEvent,
    viewModel: UserProfileViewModel,
    sheetController: i_2,
    formState: BottomSheetScaffoldState
) {
    if (event is UserProfileViewModel.UiEvent.ShowMessage) {
        viewModel.setEditMode(false)
        sheetController.n(true)
    } else if (event is UserProfileViewModel.UiEvent.ShowError) {
        event.message?.let { formState.snackbarHostState.showSnackbar(it) }
    }
}
