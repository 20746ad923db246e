/*
 * Plays each voice from the playing-voice stream through the view model's audio router, passing
 * the current isSpeaker flag as listeningService. When playback finishes, speech recognition is
 * restarted.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import logging.AppLog

class ObservePlayingVoiceContinuation(private val viewModel: CallViewModel) {
    suspend operator fun invoke(playingVoice: PlayingVoice) {
        AppLog.tree.debug(
            "#VCVM# observePlayingVoice. messageId = ${playingVoice.id} isForce = ${playingVoice.isForce} playingVoice = $playingVoice"
        )
        // canStart always returns true, so playback is never refused here. onFinished ignores both
        // of its arguments and only restarts recognition.
        viewModel.audioRouter.play(
            playingVoice = playingVoice,
            listeningService = viewModel.uiState.value.isSpeaker,
            canStart = {
                AppLog.tree.debug("#VCVM# observePlayingVoice. onStart. todo stop recognition")
                true
            },
            onFinished = { _: String, _: String? ->
                AppLog.tree.debug("#VCVM# observePlayingVoice. onStop. todo restart recognition")
                viewModel.startSpeechRecognition()
            }
        )
    }
}
