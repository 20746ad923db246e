package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group
import androidx.activity.ComponentActivity
import app.viewer.ProfileRoute

/**
 * App bar back action.
 *
 * When the group's chat is the chat the screen was opened from, the activity
 * handles the back press; otherwise the member route is selected.
 */
internal class BackPressHandler(
    private val group: Group,
    private val viewModel: GroupProfileViewModel,
    private val activity: ComponentActivity?,
) : () -> Unit {
    /**
     * With no activity in context, the matching branch does nothing.
     */
    override fun invoke() {
        val chatIdFromGroupResponse = group.chatId
        val chatIdComingFrom = viewModel.uiState.value.chatIdComingFrom
        // Compares the wrapped values. When no chatIdComingFrom is set, the right side is null.
        if (chatIdFromGroupResponse.value == chatIdComingFrom?.value) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            viewModel.onGroupMenuSelected(ProfileRoute.MEMBER)
        }
    }
}
