/*
 * Suspending job that passes its b0.a_2 argument to the view model's handleMessageEdit.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel

class EditMessageClickedJob(val viewModel: ChatViewModel) : suspend (b0.a_2) -> Unit {
    override suspend fun invoke(state: b0.a_2) {
        viewModel.handleMessageEdit(state)
    }
}
