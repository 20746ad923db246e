package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.material.BottomSheetValue
import kotlinx.coroutines.flow.FlowCollector

// Leaves edit mode once the bottom sheet is collapsed
class SheetCollapseCollector<T>(private val viewModel: UserProfileViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws if a value is not a BottomSheetValue. Other sheet values never turn edit mode
        // back on.
        if ((value as BottomSheetValue) == BottomSheetValue.Collapsed) {
            viewModel.setEditMode(false)
        }
    }
}
