/*
 * Flips the continuous-play flag: a current value of false requests true, and true requests false.
 * The flow returned by updateContinuousPlayFlag is collected in a coroutine launched in
 * viewModelScope.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.launchIn

class ToggleChatFlagAction(val viewModel: ChatViewModel) : Function0<Unit> {
    override fun invoke() {
        val continuousPlayFlag = this.viewModel.uiState.value.continuousPlayFlag
        this.viewModel.updateContinuousPlayFlag(!continuousPlayFlag)
            .launchIn(this.viewModel.viewModelScope)
    }
}
