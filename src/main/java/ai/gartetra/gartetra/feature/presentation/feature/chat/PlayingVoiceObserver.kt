/*
 * Plays a voice clip through the view model's audio player and keeps the chat UI state in step
 * with it. When playback starts for a message id, that message is marked as playing. When the
 * player moves on, the playing message is replaced by whatever message matches the next id, which
 * may be null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import logging.AppLog

class PlayingVoiceObserver(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(playingVoice: PlayingVoice) {
        AppLog.debug("#VCVM# observePlayingVoice at ChatViewModel. messageId = " + playingVoice.id + " isForce = " + playingVoice.isForce + " playingVoice = " + playingVoice)
        this.viewModel.audioPlayer.play(playingVoice, true, { messageId ->
            AppLog.debug("#VCVM# observePlayingVoice. onStart. messageId = " + messageId)
            val playingMessage = this.viewModel.uiState.value.playingMessage
            // An existing playing message is updated only when its id matches. A different id
            // leaves the state as it is, and only when there is no playing message is the message
            // looked up by id.
            if (playingMessage != null) {
                if (playingMessage.id == messageId) {
                    this.viewModel.mutableState.value = this.viewModel.uiState.value.copy(
                        playingMessage = playingMessage.copy(isPlaying = true)
                    )
                }
            } else {
                val message = this.viewModel.findMessage(messageId)
                if (message != null) {
                    this.viewModel.mutableState.value = this.viewModel.uiState.value.copy(
                        playingMessage = message.copy(isPlaying = true)
                    )
                }
            }
            // With auto play on and a clip not marked single shot, the current voice message, if
            // any, is passed to updateMessage with both flags false.
            if (this.viewModel.uiState.value.autoPlay && !playingVoice.singleShot) {
                val it3 = this.viewModel.currentVoiceMessage()
                if (it3 != null) {
                    this.viewModel.updateMessage(it3, false, false)
                }
            }
            true
        }, { currentMessageId, nextId ->
            this.viewModel.updatePlayingMessage(this.viewModel.findMessage(nextId))
        })
    }
}
