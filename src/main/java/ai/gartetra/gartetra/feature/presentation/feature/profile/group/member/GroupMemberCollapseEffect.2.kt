/*
 * Watches the sheet's settled value and, whenever it reaches Collapsed while the add-member mode
 * is on, turns that mode off in the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.snapshotFlow

@OptIn(ExperimentalMaterialApi::class)
class GroupMemberCollapseEffect(
    private val sheetState: BottomSheetScaffoldState,
    private val model: GroupMemberListViewModel
) {
    suspend fun run() {
        // snapshotFlow emits only when the read value changes, so this collect keeps run suspended
        // until its coroutine is cancelled.
        snapshotFlow { sheetState.bottomSheetState.currentValue }
            .collect { value ->
                // A sheet closed by the user ends the add-member mode
                if (value == BottomSheetValue.Collapsed && model.uiState.value.isAddingMember) {
                    model.dismissAddMember(false)
                }
            }
    }
}
