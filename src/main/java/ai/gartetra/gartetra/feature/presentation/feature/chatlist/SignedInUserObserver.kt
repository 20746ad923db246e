/*
 * Receives each signed-in user, logs the provider, and stores the user in the chat list view
 * model's UI state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.domain.model.SignedInUser
import logging.AppLog
import app.usecase.user.UserFlowProvider

class SignedInUserObserver(
    val userFlowProvider: UserFlowProvider,
    val model: ChatListViewModel
) : suspend (SignedInUser) -> Unit {
    override suspend operator fun invoke(signedInUser: SignedInUser) {
        AppLog.debug("signedInUserUseCase = $userFlowProvider")
        // Reads the current value through uiStateFlow and writes the copy back through uiState,
        // changing only signedInUser.
        model.uiState.value = model.uiStateFlow.value.copy(
            signedInUser = signedInUser
        )
    }

}
