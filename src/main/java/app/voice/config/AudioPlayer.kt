package app.voice.config

/** 声を再生する口。実装は [AudioPlayerImpl]。 */
interface AudioPlayer {
    fun play(fileUrl: String, onComplete: () -> Unit)
}
