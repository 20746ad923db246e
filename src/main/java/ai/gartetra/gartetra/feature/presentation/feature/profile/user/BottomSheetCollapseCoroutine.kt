package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.material.BottomSheetScaffoldState

// Sheet state change launched from the profile BottomSheet
suspend fun bottomSheetCollapseCoroutine(formState: BottomSheetScaffoldState) {
    // The sheet state changes only when this check passes; otherwise the call does nothing.
    if (formState.bottomSheetState.g()) {
        formState.bottomSheetState.b()
    }
}
