/*
 * Runs three steps in a fixed order: setExpanded(false), keyboardController.n(false), then
 * submitInput. This means the view model is already collapsed when submission runs.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlin.jvm.internal.Lambda

class SubmitInputAction(
    @JvmField val viewModel: ChatViewModel,
    @JvmField val keyboardController: s5.i_2,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val viewModel = this.viewModel
        viewModel.setExpanded(false)
        keyboardController.n(false)
        viewModel.submitInput()
    }
}
