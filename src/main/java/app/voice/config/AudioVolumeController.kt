/*
 * Lowers the device's ring, system and notification stream volumes through AudioManager, restores
 * them later, and routes call audio to the speaker or the earpiece. Baselines for the three
 * streams are read at construction and again by keepCurrentVolumeState. Each mute method lowers a
 * stream only if that stream is not already muted, and then sets a flag for that stream. The
 * unmute methods restore the baseline only for flagged streams and clear the flag. A
 * SecurityException from AudioManager is recorded to Crashlytics and is not thrown.
 */
package app.voice.config

import android.content.Context
import android.media.AudioManager
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AudioVolumeController(context: Context) : VolumeController {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Baseline read once here and replaced only by keepCurrentVolumeState; unmute restores this
     * value, not whatever level the stream had just before muting.
     */
    private var originalRingVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_RING)
    private var originalSystemVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
    private var originalNotificationVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
    /**
     * Set only when a mute call actually changed the stream, so a stream that was already muted is
     * left alone by the unmute methods.
     */
    private var isRingVolumeChanged: Boolean = false
    private var isSystemVolumeChanged: Boolean = false
    private var isNotificationVolumeChanged: Boolean = false

    // 音声をスピーカまたは内蔵受話器にルーティング
    override fun routeCallAudio(useSpeaker: Boolean) {
        // Both branches enter MODE_IN_COMMUNICATION and unmute the microphone; only the
        // speakerphone setting differs. A SecurityException is recorded and not rethrown, so the
        // route may stay partly applied.
        try {
            if (useSpeaker) {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.isSpeakerphoneOn = true
                audioManager.isMicrophoneMute = false
            } else {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.isSpeakerphoneOn = false
                audioManager.isMicrophoneMute = false
            }
        } catch (e: SecurityException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // リングボリュームをミュート
    override fun muteRingVolume() {
        // Timber.tag applies only to the next log call, which is why it is repeated before each
        // Timber.d.
        Timber.tag("#AVC")
        Timber.d("muteRingVolume start. isRingVolumeChanged=$isRingVolumeChanged isRingMute=${audioManager.isStreamMute(AudioManager.STREAM_RING)} originalRing=$originalRingVolume currentRing=${audioManager.getStreamVolume(AudioManager.STREAM_RING)}")
        // Guard against halving twice: with a baseline of 6 the first call sets 3, and later calls
        // return here until unMuteRingVolume clears the flag.
        if (isRingVolumeChanged) return
        try {
            if (!audioManager.isStreamMute(AudioManager.STREAM_RING)) {
                // Integer division halves the baseline, not the current level: a baseline of 5
                // gives 2, and a baseline of 1 gives 0.
                audioManager.setStreamVolume(AudioManager.STREAM_RING, originalRingVolume / 2, 0)
                isRingVolumeChanged = true
            }
        } catch (e: SecurityException) {
            Timber.e("#AC MuteRing. e = $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        Timber.tag("#AVC")
        Timber.d("muteRingVolume end. isRingVolumeChanged=$isRingVolumeChanged isRingMute=${audioManager.isStreamMute(AudioManager.STREAM_RING)} originalRing=$originalRingVolume currentRing=${audioManager.getStreamVolume(AudioManager.STREAM_RING)}")
    }

    // システムボリューム・通知ボリュームをミュート
    override fun muteSystemAndNotificationVolume() {
        // システムボリューム
        try {
            Timber.tag("#AVC")
            Timber.d("muteSystemVolume start. isSystemVolumeChanged=$isSystemVolumeChanged isSystemMute=${audioManager.isStreamMute(AudioManager.STREAM_SYSTEM)} originalSystem=$originalSystemVolume currentSystem=${audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)}")
            // Unlike the ring path there is no flag guard, so a repeated call applies the change
            // again; the baseline is untouched, so unmute still restores the captured value.
            if (!audioManager.isStreamMute(AudioManager.STREAM_SYSTEM)) {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, -1, 0)
                isSystemVolumeChanged = true
            }
        } catch (e: SecurityException) {
            Timber.e("#AC MuteSystemVol. e = $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        Timber.tag("#AVC")
        Timber.d("muteSystemVolume end. isSystemVolumeChanged=$isSystemVolumeChanged isSystemMute=${audioManager.isStreamMute(AudioManager.STREAM_SYSTEM)} originalSystem=$originalSystemVolume currentSystem=${audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)}")
        // 通知ボリューム
        try {
            // Separate try block, so a SecurityException on the system stream does not stop the
            // notification stream from being changed.
            Timber.tag("#AVC")
            Timber.d("muteNotificationVolume start. isNotificationVolumeChanged=$isNotificationVolumeChanged isNotificationMute=${audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION)} originalNotification=$originalNotificationVolume currentNotification=${audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)}")
            if (!audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION)) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, -1, 0)
                isNotificationVolumeChanged = true
            }
        } catch (e: SecurityException) {
            Timber.e("#AC MuteSystemVol. e = $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // システムボリューム・通知ボリュームをミュート解除
    override fun unMuteSystemAndNotificationVolume() {
        Timber.tag("#AVC")
        Timber.d("unMuteSystemVolume start. isSystemVolumeChanged=$isSystemVolumeChanged isSystemMute=${audioManager.isStreamMute(AudioManager.STREAM_SYSTEM)} originalSystem=$originalSystemVolume currentSystem=${audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)}")
        try {
            // The flag is cleared before restoring, so if setStreamVolume throws, later calls will
            // not retry this stream.
            if (isSystemVolumeChanged) {
                isSystemVolumeChanged = false
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, originalSystemVolume, 0)
            }
        } catch (e: SecurityException) {
            Timber.e("#AC unMuteSystemVol. e = $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        Timber.tag("#AVC")
        Timber.d("unMuteSystemVolume end. isSystemVolumeChanged=$isSystemVolumeChanged isSystemMute=${audioManager.isStreamMute(AudioManager.STREAM_SYSTEM)} originalSystem=$originalSystemVolume currentSystem=${audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)}")
        Timber.tag("#AVC")
        Timber.d("unMuteNotificationVolume end. isNotificationVolumeChanged=$isNotificationVolumeChanged isNotificationMute=${audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION)} originalNotification=$originalNotificationVolume currentNotification=${audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)}")
        try {
            if (isNotificationVolumeChanged) {
                isNotificationVolumeChanged = false
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, originalNotificationVolume, 0)
            }
        } catch (e: SecurityException) {
            Timber.e("#AC unMuteNotificationVol. e = $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        Timber.tag("#AVC")
        Timber.d("unMuteNotificationVolume end. isNotificationVolumeChanged=$isNotificationVolumeChanged isNotificationMute=${audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION)} originalNotification=$originalNotificationVolume currentNotification=${audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)}")
    }

    // リングボリュームをミュート解除
    override fun unMuteRingVolume() {
        try {
            Timber.tag("#AVC")
            Timber.d("unMuteRingVolume start. isRingVolumeChanged=$isRingVolumeChanged isRingMute=${audioManager.isStreamMute(AudioManager.STREAM_RING)} originalRing=$originalRingVolume currentRing=${audioManager.getStreamVolume(AudioManager.STREAM_RING)}")
            if (isRingVolumeChanged) {
                isRingVolumeChanged = false
                audioManager.setStreamVolume(AudioManager.STREAM_RING, originalRingVolume, 0)
            }
        } catch (e: SecurityException) {
            Timber.e("#AC ResetRingVolume. e = $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        Timber.tag("#AVC")
        Timber.d("unMuteRingVolume end. isRingVolumeChanged=$isRingVolumeChanged isRingMute=${audioManager.isStreamMute(AudioManager.STREAM_RING)} originalRing=$originalRingVolume currentRing=${audioManager.getStreamVolume(AudioManager.STREAM_RING)}")
    }

    // ボリューム状態をリセットする
    override fun resetVolumeState() {
        Timber.tag("#AVC")
        Timber.d("resetVolumeState start. SYS:$originalSystemVolume RING:$originalRingVolume NOTIF:$originalNotificationVolume IS_SYS:$isSystemVolumeChanged IS_RING:$isRingVolumeChanged IS_NOTIF:$isNotificationVolumeChanged")
        // Restores system and notification first, then ring; each stream is changed only if its
        // flag is set, so with nothing muted this changes nothing.
        unMuteSystemAndNotificationVolume()
        unMuteRingVolume()
        Timber.tag("#AVC")
        Timber.d("resetVolumeState end. SYS:$originalSystemVolume RING:$originalRingVolume NOTIF:$originalNotificationVolume IS_SYS:$isSystemVolumeChanged IS_RING:$isRingVolumeChanged IS_NOTIF:$isNotificationVolumeChanged")
    }

    // 現在のボリュームを記録し、変更フラグを初期化する
    fun keepCurrentVolumeState() {
        // Captures new baselines. Call this before muting, because clearing the flags below means
        // any stream that is still lowered will not be restored by later unmute calls.
        originalSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
        originalNotificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        originalRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING)
        isRingVolumeChanged = false
        isSystemVolumeChanged = false
        isNotificationVolumeChanged = false
        Timber.tag("#AVC")
        Timber.d("keepCurrentVolumeState called. SYS:$originalSystemVolume RING:$originalRingVolume NOTIF:$originalNotificationVolume IS_SYS:$isSystemVolumeChanged IS_RING:$isRingVolumeChanged IS_NOTIF:$isNotificationVolumeChanged")
    }
}
