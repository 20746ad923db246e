/*
 * Clears the selected message by passing null to setSelectedMessage, the same step
 * CopyMessageAction takes after copying.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlin.jvm.internal.Lambda

class DismissDialogAction(
    @JvmField val viewModel: ChatViewModel,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        viewModel.setSelectedMessage(null)
    }
}
