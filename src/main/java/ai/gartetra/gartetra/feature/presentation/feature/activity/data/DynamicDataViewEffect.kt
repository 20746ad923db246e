/*
 * Hides the bottom sheet once when this effect enters composition, and again whenever a different
 * scaffoldState is passed in.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DynamicDataViewEffect(scaffoldState: BottomSheetScaffoldState) {
    LaunchedEffect(scaffoldState) {
        // The check means hide is called only while the sheet is visible.
        if (scaffoldState.bottomSheetState.isVisible) {
            scaffoldState.bottomSheetState.hide()
        }
    }
}
