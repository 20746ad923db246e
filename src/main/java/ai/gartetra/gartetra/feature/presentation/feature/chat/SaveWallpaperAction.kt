/*
 * Function object that starts a wallpaper save. It passes the current profile and selected URI to
 * the profile update use case, then collects the returned flow in the view model scope, handing
 * each emission to WallPaperSaveHandler.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SaveWallpaperAction(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        val selectedImageUri = viewModel.uiState.value.selectedImageUri
        when {
            // Does nothing when no image is selected, isSavingWallpaper is set, or no profile is
            // loaded.
            selectedImageUri != null
                    && !viewModel.uiState.value.isSavingWallpaper -> {
                val chatProfile: ChatProfile? = viewModel.uiState.value.chatProfile
                when {
                    chatProfile != null -> {
                        val future =
                            viewModel.updateChatProfileUseCase.updateChatProfile(
                                chatProfile, selectedImageUri
                            )
                        future.onEach(WallPaperSaveHandler(viewModel)).launchIn(viewModel.viewModelScope)
                    }
                }
            }
        }
    }
}
