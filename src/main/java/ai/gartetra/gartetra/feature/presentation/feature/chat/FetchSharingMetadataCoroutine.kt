/*
 * Collects the screenshot metadata flow and writes each emitted value into
 * sharingScreenshotMetadata in the UI state. An upstream error ends the collection and is turned
 * into a chat side effect.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class FetchSharingMetadataCoroutine(
    private val viewModel: ChatViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.screenshotRepository.getScreenshotMetadata()
            .catch { throwable ->
                viewModel.toErrorMessage(throwable)?.also { message ->
                    viewModel.sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(message))
                }
            }
            .collect { metadata ->
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    sharingScreenshotMetadata = metadata
                )
            }
    }
}
