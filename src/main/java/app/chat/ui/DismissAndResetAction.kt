/*
 * Calls k3.b_2.a on the NavController held as dialogState and then resets the chat view model,
 * always in that order.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

class DismissAndResetAction(
    private val chatViewModel: ChatViewModel,
    private val dialogState: androidx.navigation.NavController
) : Function0<Unit> {
    override fun invoke() {
        k3.b_2.a(dialogState)
        chatViewModel.reset()
    }
}
