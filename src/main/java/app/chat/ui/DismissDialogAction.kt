/*
 * Callback that clears the view model's selected message by passing null to setSelectedMessage.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

class DismissDialogAction(private val viewModel: ChatViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.setSelectedMessage(null)
    }
}
