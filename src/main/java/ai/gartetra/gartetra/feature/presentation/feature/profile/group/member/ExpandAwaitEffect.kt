/*
 * Suspends until the scaffold's bottom sheet has finished moving to its expanded state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
suspend fun ExpandAwaitEffect(state: BottomSheetScaffoldState) {
    state.bottomSheetState.expand()
}
