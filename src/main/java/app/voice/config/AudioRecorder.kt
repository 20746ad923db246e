package app.voice.config

import java.io.File

/** 声を録音する口。実装は [AudioRecorderImpl]。 */
interface AudioRecorder {
    /** 録音を始める。時間切れで止まると、録ったファイルを [onTimeout] に渡す。 */
    fun start(onTimeout: (File) -> Unit)

    /** 録音を止め、録った WAV ファイルを返す。 */
    fun stop(): File?
}
