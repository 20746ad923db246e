package sound

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * アプリの効果音 (IncomeMessageCollector が、開いているチャットにメッセージが届いた時に鳴らす)。
 * 効果音は端末の通知音で鳴らす。
 */
object SoundEffects {
    enum class Effect {
        SEID_CURSOR_MOVE,
    }

    object Player {
        fun play(context: Context, soundEffect: Effect) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            MediaPlayer.create(context, uri)?.apply {
                // Each play creates its own player and releases it when playback completes. A null
                // from create means nothing plays.
                setOnCompletionListener { it.release() }
                start()
            }
        }
    }
}
