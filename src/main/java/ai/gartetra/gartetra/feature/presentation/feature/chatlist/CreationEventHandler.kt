package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState

internal class CreationEventHandler(
    private val onOpenChat: (String) -> Unit,
    private val scaffoldState: ScaffoldState,
    private val onDismiss: () -> Unit,
    private val description: MutableState<String>,
) : suspend (CreateAIViewModel.Event) -> Unit {

    override suspend fun invoke(event: CreateAIViewModel.Event) {
        when (event) {
            is CreateAIViewModel.Event.OpenChat -> onOpenChat(event.chatId)
            is CreateAIViewModel.Event.ShowErrorEvent -> scaffoldState.snackbarHostState.showSnackbar(event.message)
            is CreateAIViewModel.Event.Dismiss -> onDismiss()
            is CreateAIViewModel.Event.DescriptionChanged -> description.value = event.text
        }
    }
}
