/*
 * Handles a tap on a message result by opening that message's chat. If the view model's current
 * state already holds the profile of the message's chat, it navigates at once, with the profile
 * and message serialized into the route. Otherwise, unless a connection is in progress, it starts
 * a chat fetch and passes each emission to FetchChatFromSelectedMessageFlow, running in the view
 * model's scope.
 */
package search.ui

import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.feature.presentation.feature.search.AllSearchResultViewModel
import ai.gartetra.gartetra.feature.presentation.feature.search.FetchChatFromSelectedMessageFlow
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OpenChatAction(
    private val viewModel: AllSearchResultViewModel,
    private val navController: NavController,
    private val message: Message
) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        val chatProfile = uiState.value.chatProfile
        // Only the underlying id values are compared, so a loaded profile for any other chat leads
        // to the fetch path instead.
        if (chatProfile != null && message.chatId.value == chatProfile.id.value) {
            // The chat is already loaded: open it directly with both objects encoded into the route.
            val chatId = message.chatId.value
            val encoder = viewModel.keyValueStore
            // Uri.encode escapes the serialized text, so characters such as '/' inside it cannot
            // split the route into extra path segments.
            val profileArg = Uri.encode(encoder.encodeValue(ChatProfile::class, chatProfile))
            val messageArg = Uri.encode(encoder.encodeValue(Message::class, message))
            navController.navigate("chat_from_search/$chatId/$profileArg/$messageArg")
        } else if (!uiState.value.connecting) {
            // Reached only while no connection is in progress, so taps during a fetch do nothing.
            // Collection is bound to viewModelScope and stops when the view model is cleared, not
            // when this composable leaves.
            viewModel.fetchChat(message.chatId)
                .onEach({ FetchChatFromSelectedMessageFlow(viewModel, navController, message)(it) })
                .launchIn(viewModel.viewModelScope)
        }
    }
}
