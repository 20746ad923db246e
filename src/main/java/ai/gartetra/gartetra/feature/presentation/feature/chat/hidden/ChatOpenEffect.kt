/*
 * Handles events from the view model's event flow: an error event with a message shows that
 * message in the scaffold's snackbar, while other events and errors without a message are ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import androidx.compose.material.ScaffoldState

class ChatOpenEffect(
    private val scaffoldState: ScaffoldState,
) : suspend (HiddenChatListViewModel.HiddenChatListEvent) -> Unit {

    override suspend fun invoke(event: HiddenChatListViewModel.HiddenChatListEvent) {
        if (event is HiddenChatListViewModel.HiddenChatListEvent.ErrorEvent) {
            val message = event.message
            if (message != null) {
                scaffoldState.snackbarHostState.showSnackbar(message)
            }
        }
    }
}
