/*
 * Click handler that opens the chat with the held intelligence, choosing one of three paths from
 * its account's chatId.
 */
package aiprofile.root

import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.navigation.NavController

class OpenChatAction(
    val intelligence: ArtificialIntelligence,
    val viewModel: AIProfileViewModel,
    val activity: MainActivity,
    val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        val account = intelligence.account
        val chatId = account.chatId
        if (chatId != null) {
            val chatIdComingFrom = viewModel.aiUiState.value.chatIdComingFrom
            // If the profile was reached from this same chat, going back returns to it instead of
            // pushing another chat screen.
            if (chatId == chatIdComingFrom?.value) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                val sourceLabels = viewModel.aiUiState.value.sourceLabels
                // For chatId 42 and labels [a, b], the route is chat/42?sourceLabels=a,b.
                navigator.navigate("chat/" + chatId + "?sourceLabels=" + sourceLabels?.joinToString(","))
            }
        } else {
            // With no chatId yet, the view model creates the chat and receives the navigator.
            viewModel.createChat(intelligence, navigator, false)
        }
    }
}
