/*
 * Shows the voice configuration view in the profile bottom sheet while the UI state flags voice
 * configuration. It also moves the sheet to expanded or collapsed to match that same flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationView
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class AIProfileSheetContent(private val viewModel: AIProfileViewModel, private val sheetState: BottomSheetScaffoldState) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The flag is read from the view model's state, so composition reads it again when that
        // state changes and both the view and the sheet position follow it.
        if (viewModel.uiState.value.isVoiceConfiguration) VoiceConfigurationView(viewModel)

        // Moves the sheet to match whether voice configuration is shown
        if (viewModel.uiState.value.isVoiceConfiguration) {
            // expand and collapse are suspend calls, so they run in a coroutine scope that is tied
            // to this composition.
            val scope = rememberCoroutineScope()
            scope.launch { sheetState.bottomSheetState.expand() }
        } else {
            val scope = rememberCoroutineScope()
            scope.launch { sheetState.bottomSheetState.collapse() }
        }
    }
}
