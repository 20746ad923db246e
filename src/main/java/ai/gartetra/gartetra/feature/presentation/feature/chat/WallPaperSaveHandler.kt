/*
 * Maps each state of a wallpaper save result onto the chat state. Loading sets isLoading, and
 * success stores the returned profile, closes the wallpaper sheet and clears the pending
 * wallpaper. Failure resets loading and may emit an error side effect. The second overload wraps
 * the first as a lambda.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import resource.Resource

suspend fun WallPaperSaveHandler(result: Resource<ChatProfile>, viewModel: ChatViewModel) {
    when (result) {
        is Resource.Loading -> {
            viewModel.updateUiState {
                copy(isLoading = true)
            }
        }

        is Resource.Success -> {
            viewModel.updateUiState {
                copy(
                    isLoading = false,
                    chatProfile = result.data,
                    showWallpaperSheet = false,
                    pendingWallpaper = null,
                )
            }
        }

        is Resource.Failure -> {
            viewModel.updateUiState {
                copy(isLoading = false)
            }
            // When errorMessageOf returns null, no side effect is emitted and only the loading
            // flag is reset.
            viewModel.errorMessageOf(result.error)?.let { message ->
                viewModel.sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(message))
            }
        }
    }
}

/** SaveWallpaperAction が onEach に渡す形。 */
fun WallPaperSaveHandler(viewModel: ChatViewModel): suspend (Resource<ChatProfile>) -> Unit = { WallPaperSaveHandler(it, viewModel) }
