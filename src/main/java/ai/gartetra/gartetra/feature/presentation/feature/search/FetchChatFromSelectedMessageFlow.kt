/*
 * Reacts to the loading of a chat profile for a message picked from search results. Loading shows
 * progress. Success stores the profile, clears progress and navigates to the chat screen with the
 * chat id, profile and message in the route. Failure clears progress and emits an error effect
 * when a message can be resolved. The message given at construction is the one passed on to the
 * chat screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.search.Message
import android.net.Uri
import androidx.navigation.NavController
import resource.Resource

class FetchChatFromSelectedMessageFlow(
    private val viewModel: AllSearchResultViewModel,
    private val navigator: NavController,
    private val message: Message
) {
    suspend operator fun invoke(resource: Resource<ChatProfile>) {
        if (resource is Resource.Loading) {
            viewModel._uiState.value = viewModel.uiState.value.copy(
                isLoading = true
            )
            return
        }
        if (resource is Resource.Success) {
            viewModel._uiState.value = viewModel.uiState.value.copy(
                chatProfile = resource.data,
                isLoading = false
            )
            val chatIdValue = message.chatId.value
            // Each serialized value is URI-encoded so characters such as '/' inside it cannot
            // split the route into extra segments.
            val chatProfileJson: String = Uri.encode(
                viewModel.keyValueStore.encodeValue(
                ChatProfile::class,
                resource.data)
            )
            val messageJson: String = Uri.encode(
                viewModel.keyValueStore.encodeValue(
                    type = Message::class,
                    value = message
                )
            )
            navigator.navigate(
                "chat_from_search/$chatIdValue/$chatProfileJson/$messageJson"
            )
            return
        }
        if (resource is Resource.Failure) {
            viewModel._uiState.value = viewModel.uiState.value.copy(
                isLoading = false
            )
            // A null message suppresses the effect; progress has already been cleared above.
            val errorMsg = viewModel.resolveError(resource.throwable)
            if (errorMsg != null) {
                viewModel._effects.emit(
                    AllSearchResultViewModel.AllSearchEffect.AllSearchErrorEffect(
                        errorMsg
                    )
                )
            }
            return
        }
    }
}
