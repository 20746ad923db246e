/*
 * A no-argument callback that turns language selection off and then empties the caller's shared
 * text state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.runtime.MutableState

internal class CloseInputAction(
    private val model: CreateAIViewModel,
    private val text: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        model.setLanguageSelectStatus(false)
        text.value = ""
    }
}
