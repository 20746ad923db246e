/*
 * Starts a clip once asynchronous preparation completes, but only if canStart is supplied and
 * returns true for the clip id; otherwise the clip stays prepared without playing.
 */
package app.media

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import android.media.MediaPlayer
import logging.AppLog

class VoicePreparedListener(
    private val canStart: ((String) -> Boolean)?,
    private val playingVoice: PlayingVoice
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        AppLog.info("play voice immediately ready. mediaPlayer = $mediaPlayer ")

        if (canStart?.invoke(playingVoice.id) == true) {
            mediaPlayer?.start()
        }
    }
}
