/*
 * Shows the message of a ShowMessage effect as a toast, using the given context; every other
 * effect is ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import android.content.Context
import app.media.ToastHolder.ToastHelper

internal suspend fun ChatListToastEffect(
    context: Context,
    effect: ChatListViewModel.Effect,
) {
    when (effect) {
        is ChatListViewModel.Effect.ShowMessage -> {
            ToastHelper.showToast(context, effect.message)
        }
        else -> {}
    }
}
