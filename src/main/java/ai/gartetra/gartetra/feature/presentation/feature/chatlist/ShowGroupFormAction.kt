/*
 * Callback that opens the member sheet with showMemberSheet(true), then clears focus without
 * forcing it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.ui.focus.FocusManager

class ShowGroupFormAction(
    private val viewModel: CreateGroupViewModel,
    private val dismissAction: FocusManager
) : Function0<Unit?> {
    public override fun invoke() {
        viewModel.showMemberSheet(true)
        dismissAction.clearFocus(false)
    }
}
