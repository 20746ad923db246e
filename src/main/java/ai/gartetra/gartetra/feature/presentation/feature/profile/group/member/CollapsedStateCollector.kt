/*
 * Receives bottom sheet values from a flow and clears the view model's expanded flag whenever one
 * of them is Collapsed.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.member

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalMaterialApi::class)
class CollapsedStateCollector(
    private val viewModel: GroupMemberListViewModel
) : FlowCollector<BottomSheetValue> {

    override suspend fun emit(value: BottomSheetValue) {
        // Every other value is ignored, so this collector can turn the flag off but never on.
        if (value == BottomSheetValue.Collapsed) {
            viewModel.setSheetExpanded(false)
        }
    }
}
