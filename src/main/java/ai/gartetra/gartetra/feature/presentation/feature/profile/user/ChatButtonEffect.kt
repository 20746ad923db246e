/*
 * Applies one chat Resource result to the profile screen state. Loading sets the busy flag;
 * success saves the chat id on the user's account, clears the flag and opens that chat; failure
 * clears the flag and may emit an error event. A null or any other Resource changes nothing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.user.User
import androidx.navigation.NavController
import resource.Resource

suspend fun ChatButtonEffect(viewModel: UserProfileViewModel, user: User, navController: NavController, resource: Resource<*>?){
    when (resource) {
        is Resource.Loading -> {
            // Each branch replaces the state with a copy, so only the named fields change.
            viewModel.mutableState.value = viewModel.state.value.copy(
                isLoading = true
            )
        }
        is Resource.Success -> {
            (user.account as UserAccount).chatId = (resource.data as Chat).id
            // The chat id is written into the passed user's account before that user goes back
            // into state, so the stored user carries it.
            viewModel.mutableState.value = viewModel.state.value.copy(
                user = user,
                isLoading = false
            )
            // For example, a chat id of abc navigates to "chat/abc".
            navController.navigate("chat/${(resource.data as Chat).id}")
        }
        is Resource.Failure -> {
            viewModel.mutableState.value = viewModel.state.value.copy(
                isLoading = false
            )
            val message = viewModel.getErrorMessage(resource.error)
            // If getErrorMessage returns null, no event is sent and only the loading flag is
            // cleared.
            message?.let {
                viewModel.eventChannel.emit(
                    UserProfileViewModel.UiEvent.ShowError(message)
                )
            }
        }
        else -> {}
    }
}
