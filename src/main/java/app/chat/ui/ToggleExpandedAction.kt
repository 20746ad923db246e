/*
 * Sets the UI state's expanded flag to the inverse of the captured value, not the live one, so a
 * captured true always writes false.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlin.jvm.internal.Lambda

class ToggleExpandedAction(val viewModel: ChatViewModel, val expanded: Boolean) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.mutableUiState.value = viewModel._uiState.value.copy(expanded = !expanded)
    }
}
