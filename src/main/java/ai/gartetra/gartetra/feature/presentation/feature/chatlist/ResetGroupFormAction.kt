/*
 * Callback that runs onDone, then resets the group-creation state to a new CreatingGroup, an empty
 * string, false flags, null and an empty list. Last, it clears focus with force.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.group.CreatingGroup
import androidx.compose.ui.focus.FocusManager

class ResetGroupFormAction(
    private val onDone: () -> Unit,
    private val viewModel: CreateGroupViewModel,
    private val dismissAction: FocusManager
) : Function0<Unit?> {
    public override fun invoke() {
        // onDone runs before the reset, so it still sees the old form state.
        onDone.invoke()
        val value = viewModel.uiState.value
        viewModel._uiState.value = value.copy(
            CreatingGroup(),
            "",
            false,
            false,
            false,
            false,
            false,
            null,
            emptyList()
        )
        dismissAction.clearFocus(true)
    }
}
