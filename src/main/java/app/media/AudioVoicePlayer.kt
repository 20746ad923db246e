/*
 * Plays one voice clip at a time through a shared MediaPlayer, keeping at most one queued clip in
 * pending while another is current. play prepares the source asynchronously and attaches three
 * listeners. When the clip ends or fails, those listeners clear current and pass the finished id
 * and any pending id to onFinished; starting that pending clip is left to the caller. stop and a
 * failed play both reset the player and clear current, and stop also clears pending.
 */
package app.media

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import logging.AppLog

class AudioVoicePlayer(
    private val context: Context,
    private val mediaPlayer: MediaPlayer
) : VoicePlayer {

    /**
     * Public so the completion and error listeners can clear it. Non-null means a clip has been
     * handed to the player and has not yet finished, failed or been stopped.
     */
    var current: PlayingVoice? = null
    /**
     * Holds only the latest queued clip, so a second non-forced play while busy replaces the
     * first.
     */
    var pending: PlayingVoice? = null
    private var paused: Boolean = false

    override fun start(): Boolean {
        return try {
            // Returns false instead of throwing when the player is in a state that rejects start,
            // for example before preparation has finished.
            paused = false
            mediaPlayer.start()
            true
        } catch (e: Exception) {
            AppLog.error(e)
            false
        }
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    override fun clearPending() {
        pending = null
    }

    override fun play(
        playingVoice: PlayingVoice,
        listeningService: Boolean,
        canStart: ((String) -> Boolean)?,
        onFinished: ((String, String?) -> Unit)?
    ) {
        // A forced clip interrupts the current one but leaves pending untouched, so the queued
        // clip is still reported when the forced one ends.
        if (playingVoice.isForce) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } else {
            // Another voice is playing: remember this one as the next to play
            if (current != null) {
                pending = playingVoice
                return
            }
        }

        current = playingVoice
        // reset returns the player to its idle state, which setDataSource requires.
        mediaPlayer.reset()

        try {
            // Example: listeningService true gives media usage, while false routes the clip as
            // voice communication.
            val usage = if (listeningService) {
                AudioAttributes.USAGE_MEDIA
            } else {
                AudioAttributes.USAGE_VOICE_COMMUNICATION
            }

            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder().setUsage(usage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )

            mediaPlayer.setDataSource(context, playingVoice.uri)
            mediaPlayer.prepareAsync()

            mediaPlayer.setOnPreparedListener(
                VoicePreparedListener(
                    canStart,
                    playingVoice
                )
            )
            mediaPlayer.setOnCompletionListener(
                VoiceCompletionListener(
                    this,
                    onFinished,
                    playingVoice
                )
            )
            mediaPlayer.setOnErrorListener(
                VoiceErrorListener(
                    playingVoice,
                    canStart,
                    this,
                    onFinished
                )
            )
        } catch (e: Exception) {
            // A failure while configuring leaves nothing playing, so current is cleared and the
            // next non-forced play is not queued behind this clip.
            AppLog.warn("audioPlayer. error. e = $e")
            mediaPlayer.reset()
            current = null
        }
    }

    override fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            paused = true
        }
    }

    override fun isPaused(): Boolean {
        return paused
    }

    override fun stop(
        id: String?,
        onStopped: ((String) -> Unit)?
    ) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.reset()
        current = null
        pending = null

        // The callback fires only when both the id and the callback are supplied.
        if (id != null && onStopped != null) {
            onStopped(id)
        }
    }
}
