/*
 * Turns one AccountEditEvent into user feedback: a navigate-back event becomes a toast, and a
 * message event becomes a snackbar, whose showSnackbar call suspends until that snackbar is
 * dismissed or times out.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import android.content.Context
import androidx.compose.material.ScaffoldState
import app.media.ToastHolder

internal suspend fun handleIdentificationEvent(
    event: AccountEditViewModel.AccountEditEvent,
    scaffold: ScaffoldState,
    context: Context
) {
    when (event) {
        is AccountEditViewModel.AccountEditEvent.NavigateBackEvent -> {
            ToastHolder.ToastHelper.showToast(context, event.message, true)
        }
        is AccountEditViewModel.AccountEditEvent.ShowMessageEvent -> {
            scaffold.snackbarHostState.showSnackbar(event.message)
        }
    }
}
