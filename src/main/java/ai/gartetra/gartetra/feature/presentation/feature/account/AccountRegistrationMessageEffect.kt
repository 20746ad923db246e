/*
 * Turns registration UI events into toasts shown with the given Android context.
 */
package ai.gartetra.gartetra.feature.presentation.feature.account

import android.content.Context
import app.media.ToastHolder

class AccountRegistrationMessageEffect(
    private val context: Context,
) : suspend (AccountRegistrationViewModel.UiEvent) -> Unit {
    override suspend fun invoke(uiEvent: AccountRegistrationViewModel.UiEvent) {
        // Only Message events are handled; any other event type has no effect.
        when (uiEvent) {
            is AccountRegistrationViewModel.UiEvent.Message -> {
                ToastHolder.ToastHelper.showToast(context, uiEvent.message)
            }
        }
    }
}
