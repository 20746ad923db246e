/*
 * Opens a chat with the profiled user. If the account already has a chat id, it pops back when the
 * screen was entered from that same chat, or else navigates to chat/<id>. With no chat id, the
 * view model's use case creates a chat, and each emitted value goes to ChatButtonEffect.
 */
package ui.dialog

import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.ChatButtonEffect
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class OpenUserChatAction(
    private val viewModel: UserProfileViewModel,
    private val navController: NavController,
    private val activity: MainActivity?,
    private val user: User
) : () -> Unit {
    override fun invoke() {
        // Without a chat id, or when there is no back dispatcher to pop to, a new chat is created.
        user.account.chatId?.let { chatId ->
            val stateChatId = viewModel.state.value.chatIdComingFrom
            // A null chatIdComingFrom never matches, so in that case the chat is navigated to.
            if (chatId == stateChatId?.value) {
                activity?.onBackPressedDispatcher?.run { onBackPressed() }
            } else {
                navController.navigate("chat/$chatId")
            }
        } ?: run {
            // Skips creation while isChatCreating is set, so repeated taps do not start a second
            // request.
            if (!viewModel.state.value.isChatCreating) {
                val createChatUseCase = viewModel.createChatUseCase
                createChatUseCase(user)
                    .onEach { ChatButtonEffect(viewModel, user, navController, it) }
                    .launchIn(viewModel.viewModelScope)
            }
        }
    }
}
