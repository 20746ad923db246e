/*
 * Handles authenticated view-model events. Only a ShowChatEvent does anything: its message is
 * shown as a snackbar on the given scaffold state. showSnackbar suspends until that snackbar is
 * dismissed or its action is used.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import androidx.compose.material.BottomSheetScaffoldState

class AuthenticatedViewStateEffect(val scaffoldState: BottomSheetScaffoldState) :
    suspend (AuthenticatedViewModel.AuthenticatedEvent) -> Unit {
    override suspend fun invoke(it: AuthenticatedViewModel.AuthenticatedEvent) {
        if (it is AuthenticatedViewModel.AuthenticatedEvent.ShowChatEvent) {
            scaffoldState.snackbarHostState.showSnackbar(it.message)
        }
    }
}
