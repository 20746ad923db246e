/*
 * Applies one result of the chat-profile load to the view model's UI state, written as a
 * ChatViewModel extension so it can write _uiState and emit to _sideEffects. Loading raises the
 * loading flag. Success stores the profile and lowers the flag. Failure lowers the flag and may
 * emit an error side effect.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import resource.Resource
import logging.AppLog
import ai.gartetra.gartetra.domain.model.chat.ChatMember
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatType

suspend fun ChatViewModel.collectChatProfile(result: Resource<ChatProfile>) {
    AppLog.logger.log("chatProfile. future = $result")
    when {
        result is Resource.Loading -> {
            _uiState.value = uiState.value.copy(
                isLoadingChatProfile = true
            )
        }

        result is Resource.Success -> {
            val chatProfile: ChatProfile = result.data
            val chatType: ChatType = chatProfile.type
            val aiMembers: List<ChatMember> = chatProfile.aiMembers()
            val aiMember = chatProfile.aiMembers().firstOrNull()
            val hasVoice = aiMember?.hasOldVoice
            AppLog.logger.log("getChatProfile.type = $chatType aiMember = $aiMembers hasVoice = $hasVoice")
            _uiState.value = uiState.value.copy(
                isLoadingChatProfile = false,
                chatProfile = chatProfile
            )
        }

        result is Resource.Failure -> {
            _uiState.value = uiState.value.copy(
                isLoadingChatProfile = false
            )
            val errorMsg = mapErrorMessage(result.throwable)
            // A side effect is emitted only when mapErrorMessage returns non-null. Failures it
            // maps to null just clear the loading flag.
            if (errorMsg != null) {
                _sideEffects.emit(ChatViewModel.ChatEvent.ChatSideEffect(errorMsg))
            }
        }
    }
}
