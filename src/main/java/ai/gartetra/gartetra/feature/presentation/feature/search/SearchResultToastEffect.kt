/*
 * Handles one search effect: only AllSearchErrorEffect produces output, shown as a toast with its
 * message through the given context, and any other effect type passes with no action.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import android.content.Context
import app.media.ToastHolder.ToastHelper

class SearchResultToastEffect(
    private val context: Context
) : suspend (AllSearchResultViewModel.AllSearchEffect) -> Unit {
    override suspend fun invoke(notification: AllSearchResultViewModel.AllSearchEffect) {
        if (notification is AllSearchResultViewModel.AllSearchEffect.AllSearchErrorEffect) {
            ToastHelper.showToast(context, notification.message)
        }
    }
}
