/*
 * Calls setMode with false and Mode.NONE on every invoke; the view model receives no other values.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlin.jvm.internal.Lambda

class ResetModeAction(
    @JvmField val viewModel: ChatViewModel,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val mode = ChatViewModel.Mode.NONE
        viewModel.setMode(false, mode)
    }
}
