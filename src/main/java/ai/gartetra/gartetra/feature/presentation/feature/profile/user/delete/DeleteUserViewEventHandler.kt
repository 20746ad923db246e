package ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserViewModel.UiEvent
import android.content.Context
import androidx.compose.material.ScaffoldState
import app.media.ToastHelper

/**
 * Shows the message of a [UiEvent] coming from the view model as a toast or a snackbar.
 */
internal suspend fun DeleteUserViewEventHandler(
    event: UiEvent,
    context: Context,
    scaffoldState: ScaffoldState
) {
    if (event is UiEvent.ShowToast) {
        val message = event.message
        if (message != null) {
            ToastHelper.show(context, message)
        }
    } else if (event is UiEvent.ShowSnackbar) {
        val message = event.message
        if (message != null) {
            scaffoldState.snackbarHostState.showSnackbar(message)
        }
    }
}
