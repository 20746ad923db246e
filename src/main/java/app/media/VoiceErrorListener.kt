/*
 * Handles a playback error the same way as a completion, after logging the error codes and passing
 * the clip id to onErrorCallback, whose return value is ignored.
 */
package app.media

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import android.media.MediaPlayer
import logging.AppLog

class VoiceErrorListener(
    private val playingVoice: PlayingVoice,
    private val onErrorCallback: ((String) -> Boolean)?,
    private val owner: AudioVoicePlayer,
    private val onFinished: ((String, String?) -> Unit)?
) : MediaPlayer.OnErrorListener {
    override fun onError(
        mediaPlayer: MediaPlayer?,
        what: Int,
        extra: Int
    ): Boolean {

        val id = playingVoice.id
        val uri = playingVoice.uri

        AppLog.warn("setOnErrorListener. what = $what extra = $extra id = $id uri = $uri")

        onErrorCallback?.invoke(id)

        owner.current = null
        onFinished?.invoke(id, owner.pending?.id)
        owner.pending = null

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true
    }
}
