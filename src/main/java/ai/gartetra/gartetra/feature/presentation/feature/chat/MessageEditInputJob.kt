/*
 * Scrolls the input's scroll state to the value the view model reports as its visible message
 * count, used directly as the pixel target. A null count, or one at or below zero, leaves the
 * scroll untouched.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import androidx.compose.foundation.ScrollState

class MessageEditInputJob(private val viewModel: ChatViewModel, private val inputState: ScrollState) {
    suspend operator fun invoke() {
        val visibleMessageCount = this.viewModel.visibleMessageCount()
        if (visibleMessageCount != null) {
            val it = visibleMessageCount.toInt()
            if (it > 0) {
                this.inputState.animateScrollTo(it)
            }
        }
    }
}
