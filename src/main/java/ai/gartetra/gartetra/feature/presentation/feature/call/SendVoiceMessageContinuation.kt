/*
 * Handles each state of a voice-message send. Loading is ignored and Success passes the sent
 * message to handleSendMessage. Failure shows an error, may update the web socket recovery flag
 * and restarts recognition.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import exception.AirFriendException
import logging.AppLog
import resource.Resource

class SendVoiceMessageContinuation(private val viewModel: CallViewModel) {
    suspend operator fun invoke(result: Resource<MessageModel>) {
        AppLog.tree.debug("sendVoiceMessage. future = $result")
        when (result) {
            is Resource.Loading -> {
            }

            is Resource.Success -> {
                val message = result.data
                viewModel.handleSendMessage(message)
            }

            is Resource.Failure -> {
                // An error event is emitted only when the failure carries an error and
                // toErrorMessage maps it to a non-null message.
                val message = result.error?.let { viewModel.toErrorMessage(it) }
                if (message != null) {
                    viewModel.eventChannel.emit(CallViewModel.UiEvent.ShowError(message))
                }
                val garteTraException = result.error
                // Only web socket errors update webSocketRecovery; other failures leave it as it
                // was.
                if (garteTraException is AirFriendException.WebSocketError) {
                    val recovering = garteTraException.recoverable
                    viewModel.mutableUiState.value =
                        viewModel.uiState.value.copy(webSocketRecovery = recovering)
                }
                // Recognition restarts after every failure type, once the UI updates above are
                // done.
                viewModel.startSpeechRecognition()
            }
        }
    }
}
