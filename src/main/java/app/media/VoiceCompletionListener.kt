/*
 * When a clip ends normally, clears the player's current clip and reports the finished id, plus
 * the queued id if there is one, to onFinished.
 */
package app.media

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import android.media.MediaPlayer

class VoiceCompletionListener(
    private val owner: AudioVoicePlayer,
    private val onFinished: ((String, String?) -> Unit)?,
    private val playingVoice: PlayingVoice
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        owner.current = null
        // pending is read before it is cleared so its id reaches the callback.
        onFinished?.invoke(playingVoice.id, owner.pending?.id)
        owner.pending = null
    }
}
