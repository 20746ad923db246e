package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.snapshotFlow

// Keeps the view model's expanded flag in sync when the sheet gets collapsed.
@OptIn(ExperimentalMaterialApi::class)
@Suppress("FunctionName")
suspend fun GroupMemberCollapseEffect(
    viewModel: GroupMemberListViewModel,
    state: BottomSheetScaffoldState,
) {
    // snapshotFlow emits the current value first and then only on changes. A sheet that starts
    // collapsed clears the flag right away.
    val stateFlow = snapshotFlow { state.bottomSheetState.currentValue }

    // collect never returns on its own and keeps running until the calling coroutine is cancelled.
    stateFlow.collect(
        CollapsedStateCollector(viewModel)
    )
}
