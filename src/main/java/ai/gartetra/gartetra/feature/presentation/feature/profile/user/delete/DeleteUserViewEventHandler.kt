package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserViewModel.UiEvent
import android.content.Context
import androidx.compose.material.ScaffoldState
import app.media.ToastHolder.ToastHelper

/**
 * Shows the message of a [UiEvent] coming from the view model as a toast or a snackbar.
 */
internal suspend fun DeleteUserViewEventHandler(
    event: UiEvent,
    context: Context,
    scaffoldState: ScaffoldState
) {
    // Errors become a toast and messages become a snackbar in this screen's Scaffold. A null
    // message shows nothing.
    if (event is UiEvent.ErrorEvent) {
        val message = event.message
        if (message != null) {
            ToastHelper.showToast(context, message)
        }
    } else if (event is UiEvent.MessageEvent) {
        val message = event.message
        if (message != null) {
            // Suspends until the snackbar is dismissed or times out.
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
}
