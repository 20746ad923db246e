/*
 * Shares the pending screenshot of the current chat with the given URI and clears the view model's
 * sharing state afterwards. A failure is mapped through the view model's error message and emitted
 * as a side effect. After each emitted result, the signed-in user is fetched again.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.account.AccountId
import android.net.Uri
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import logging.AppLog

class SendScreenshotSharingConversion(private val viewModel: ChatViewModel, private val uri: Uri) {
    suspend operator fun invoke() {
        val repository = viewModel.screenshotRepository
        val chatId = viewModel.uiState.value.chatId
        val metadata = viewModel.uiState.value.sharingScreenshotMetadata
        // Throws a NullPointerException before any sharing starts when no screenshot metadata is
        // pending.
        val sharing = repository.shareScreenshot(chatId, metadata!!.screenshotId, this.uri).onCompletion { cause ->
            if (cause != null) {
                viewModel.mutableState.value = viewModel.uiState.value.copy(
                    sharingScreenshotMetadata = null,
                    showWallpaperSheet = false,
                    isSharing = false
                )
            }
            val message = viewModel.errorMessage(cause)
            if (message != null) {
                viewModel.sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(message))
            }
        }
        sharing.collect { success ->
            AppLog.debug("Sending screenshot sharing conversion success? $success")
            // The sharing state is cleared whatever the success value is.
            viewModel.mutableState.value = viewModel.uiState.value.copy(
                sharingScreenshotMetadata = null,
                showWallpaperSheet = false,
                isSharing = false
            )
            val user = viewModel.mutableState.value.signedInUser ?: return@collect
            // Reload the account once the sharing has finished.
            viewModel.userRepository.fetchUser(AccountId(user.id)).collect()
        }
    }
}
