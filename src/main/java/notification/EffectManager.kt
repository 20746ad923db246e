package notification

import android.content.Context
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 通知を受けたときの効果音とバイブレーション。
 * 効果音は端末の通知音で鳴らす。
 */
class EffectManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    enum class SoundEffect {
        SEID_MOTION_POP,
    }

    fun playSound(soundEffect: SoundEffect, isNotification: Boolean, isLoop: Boolean) {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // getRingtone returns null when the URI cannot be played. Then nothing sounds and nothing
        // throws.
        RingtoneManager.getRingtone(context, uri)?.play()
    }

    fun vibrate() {
        // Without a Vibrator service this returns quietly. Otherwise it gives one 200 ms pulse at
        // the default strength.
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
