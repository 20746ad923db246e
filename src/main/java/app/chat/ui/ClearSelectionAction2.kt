/*
 * Action that clears the view model's selected message by passing null to setSelectedMessage.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlin.jvm.internal.Lambda

class ClearSelectionAction2(val viewModel: ChatViewModel) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.setSelectedMessage(null)
    }
}
