/*
 * Plays one audio source at a time on a single reused MediaPlayer, handing completion to a
 * listener.
 */
package app.voice.config

import android.content.Context
import android.media.MediaPlayer

internal class AudioPlayerImpl(context: Context) : AudioPlayer {
    val player = MediaPlayer()
    override fun play(source: String, onComplete: () -> Unit) {
        this.player.apply {
            if (this.isPlaying) stop()
            // reset returns the player to the idle state that setDataSource requires.
            reset()
            setDataSource(source)
            setOnPreparedListener(PreparedListener())
            setOnCompletionListener(CompletionListener(onComplete))
            prepareAsync()
        }
    }
}
