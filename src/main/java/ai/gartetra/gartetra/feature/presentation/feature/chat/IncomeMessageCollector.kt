/*
 * Merges one incoming message into the chat view model's ui state and tells the screen about it.
 * It may play a sound, then either replaces the message with the same id or appends the new one.
 * It then updates isNew and emits a scroll event only when the list grew.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import logging.AppLog
import sound.SoundEffects

suspend fun ChatViewModel.collectIncomeMessage(messageModel: MessageModel) {
    AppLog.i("#WS# chatViewModel. listen income message. messages.size = ${uiState.value.messages.size} it = $messageModel")

    // A null notificationSettings skips the sound, just like a false flag.
    if (uiState.value.notificationSettings?.ringtoneInCurrentChat == true) {
        SoundEffects.Player.play(
            context = context,
            soundEffect = SoundEffects.Effect.SEID_CURSOR_MOVE
        )
    }

    val messages = uiState.value.messages
    var needAdd = true
    // Inside the map, an id match clears needAdd, so a known message is replaced in place and
    // keeps its position.
    var newMessages = messages.map { message ->
        if (message.id == messageModel.id) {
            //Replace message
            updateFirstMessageInDate(messageModel, message.isFirstMessageInDate)
            needAdd = false
            messageModel
        } else {
            message
        }
    }
    AppLog.i("#WS# chatViewModel. listen income message. needAdd = $needAdd")


    if (needAdd) {
        newMessages = newMessages.toMutableList().apply {
            updateFirstMessageInDate(messageModel, null)
            add(messageModel)
        }.toList()
    }

    val willNew = uiState.value.isNew && !messageModel.isAIMessage
    _uiState.value = uiState.value.copy(isNew = willNew, messages = newMessages)

    // A replacement leaves the size unchanged, so only an append scrolls. For example, 5 messages
    // become 6 and position 6 is sent.
    if (newMessages.size != messages.size) {
        _eventFlow.emit(ChatViewModel.ChatEvent.ScrollToPosition(newMessages.size, animated = true))
    }
}
