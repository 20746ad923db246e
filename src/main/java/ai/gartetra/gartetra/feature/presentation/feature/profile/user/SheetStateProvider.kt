/*
 * Function object that reports the bottom sheet's current value, read from the scaffold state on
 * every call rather than captured once.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue

class SheetStateProvider(private val formState: BottomSheetScaffoldState) : () -> BottomSheetValue {
    override fun invoke(): BottomSheetValue {
        return formState.bottomSheetState.currentValue
    }
}
