/*
 * Suspending handler that maps each creation event from the view model to a UI reaction: open a
 * chat by id, show a snackbar, dismiss on load failure, or copy the language key into the shared
 * description state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState

internal class CreationEventHandler(
    private val onOpenChat: (String) -> Unit,
    private val scaffoldState: BottomSheetScaffoldState,
    private val onDismiss: () -> Unit,
    private val description: MutableState<String>,
) : suspend (CreateAIViewModel.CreateAIEvent) -> Unit {

    override suspend fun invoke(event: CreateAIViewModel.CreateAIEvent) {
        when (event) {
            is CreateAIViewModel.CreateAIEvent.Chat -> onOpenChat(event.id)
            is CreateAIViewModel.CreateAIEvent.Message -> scaffoldState.snackbarHostState.showSnackbar(event.text)
            is CreateAIViewModel.CreateAIEvent.LoadFailed -> onDismiss()
            is CreateAIViewModel.CreateAIEvent.LanguageSelected -> description.value = event.languageKey
        }
    }
}
