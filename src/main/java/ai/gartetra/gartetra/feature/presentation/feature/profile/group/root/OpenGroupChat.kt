package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group
import androidx.activity.ComponentActivity
import androidx.navigation.NavController

/**
 * Handler for the Chat button. It either returns to the chat the profile was opened from or opens
 * this group's chat.
 */
class OpenGroupChat(
    private val group: Group,
    private val viewModel: GroupProfileViewModel,
    private val activity: ComponentActivity?,
    private val navigator: NavController
) : () -> Unit {

    override fun invoke() {
        // The profile was opened from this group's chat: go back instead of opening the chat again.
        if (group.chatId.value == viewModel.uiState.value.chatIdComingFrom?.value) {
            // Nothing happens if activity is null.
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            navigator.navigate("chat/${group.chatId.value}")
        }
    }
}
