package app.media

import ai.gartetra.gartetra.domain.model.voice.PlayingVoice

/**
 * 音声メッセージを再生するプレイヤー。実装は AudioVoicePlayer。
 */
interface VoicePlayer {
    fun start(): Boolean

    fun isPlaying(): Boolean

    /** 再生待ちの音声を捨てる。 */
    fun clearPending()

    /**
     * 音声を再生する。再生中なら isForce でない限り次に再生する音声として待たせる。
     * canStart は準備ができた時に再生してよいかを聞き、onFinished は (終わった id, 次の id) で呼ばれる。
     */
    fun play(
        playingVoice: PlayingVoice,
        listeningService: Boolean,
        canStart: ((String) -> Boolean)? = null,
        onFinished: ((String, String?) -> Unit)? = null,
    )

    fun pause()

    fun isPaused(): Boolean

    /**
     * id and onStopped both default to null, so stop() needs no arguments. onStopped receives a
     * String id.
     */
    fun stop(id: String? = null, onStopped: ((String) -> Unit)? = null)
}
