/*
 * Handles the edit button as a zero-argument function that launches a coroutine on the given
 * scope.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profile.ScreenMode

/**
 * Switches the group profile into edit mode and expands the bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class OnEditModeFabClicked(
    private val coroutineScope: CoroutineScope,
    private val viewModel: GroupProfileViewModel,
    private val aiCreateFormState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // The mode is set to EDIT first; expand then suspends until the sheet animation
            // finishes.
            viewModel.setGroupProfileState(ScreenMode.EDIT, true)
            aiCreateFormState.bottomSheetState.expand()
        }
    }
}
