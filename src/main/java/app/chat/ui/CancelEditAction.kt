/*
 * Callback with no arguments that forwards each invocation to viewModel.cancelEdit() and returns
 * Unit.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlin.jvm.functions.Function0

class CancelEditAction(val viewModel: ChatViewModel) : Function0<Unit> {
    override fun invoke() {
        this.viewModel.cancelEdit()
        return Unit
    }
}
