package app.voice.config

import android.media.MediaPlayer
import java.io.File
import java.util.TimerTask

/** 準備ができたら再生を始める。 */
internal class PreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}

/** 再生が終わったら [onComplete]。 */
internal class CompletionListener(private val onComplete: () -> Unit) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        onComplete()
    }
}

/** 録音の時間切れ: 録音を止め、録ったファイルを [onTimeout] に渡す。 */
internal class RecordingTimeoutTask(
    private val recorder: AudioRecorderImpl,
    private val onTimeout: (File) -> Unit,
) : TimerTask() {
    override fun run() {
        recorder.stop()?.let(onTimeout)
    }
}
