/*
 * Logs an incoming voice message and sets isVoiceLoading to null on the message whose id matches
 * it.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import logging.AppLog

fun IncomingVoiceMessageObserver(incomingVoiceMessage: IncomingVoiceMessage, viewModel: ChatViewModel) {
    AppLog.log("#VCVM# observeVoiceMessage. incomingVoiceMessage = $incomingVoiceMessage")
    viewModel.updateUiState {
        copy(
            messages = viewModel.uiState.value.messages.map {
                // Messages with other ids pass through as they are, so an unknown id changes
                // nothing.
                if (it.id == incomingVoiceMessage.id) {
                    it.copy(
                        isVoiceLoading = null,
                    )
                } else {
                    it
                }
            },
        )
    }
}
