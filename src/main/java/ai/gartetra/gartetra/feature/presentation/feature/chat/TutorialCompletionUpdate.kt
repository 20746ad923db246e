/*
 * Suspends until the bottom sheet has collapsed, and only after that touches the tutorial state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn as collectIn

/** シートを閉じ、チュートリアルのモードならそれを終えて、済んだことを保存する。 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun TutorialCompletionUpdate(formState: BottomSheetScaffoldState, viewModel: ChatViewModel) {
    formState.bottomSheetState.collapse()

    // Outside tutorial mode, or when the tutorial status is null, only the sheet collapse takes
    // place.
    if (viewModel.uiState.value.mode == ChatViewModel.ChatMode.TUTORIAL) {
        viewModel.uiState.value.tutorialStatus?.let { tutorialStatus ->
            val tutStatus = tutorialStatus.copy(isChatTutorial = true)
            // Chat tutorial done, wallpaper sheet hidden and mode reset to NONE land in a single
            // state update.
            viewModel.updateUiState {
                copy(
                    tutorialStatus = tutStatus,
                    showWallpaperSheet = false,
                    mode = ChatViewModel.ChatMode.NONE,
                )
            }

            // The save flow is collected in the view model's scope, so the screen changes without
            // waiting for the save to finish.
            viewModel.repository
                .updateTutorialStatus(
                    tutStatus,
                )
                .collectIn(viewModel.viewModelScope)
        }
    }
}
