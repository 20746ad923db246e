/*
 * Reacts to a boolean permission result and always logs the value through Timber. A grant does
 * nothing more. A denial passes the need_audio_permission_for_voice_setting text to b3.f_2.a_2.a,
 * then calls h.x0_2.a_2.c(context) only when s7.b_2.a(activity) returns false.
 */
package app.voice.config2

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import timber.log.Timber

class PushPermissionResultHandler(private val activity: MainActivity, private val context: Context) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        Timber.d(m4.m0_2.c("pushPermissionLauncher isGranted = ", isGranted))
        if (!isGranted) {
            val string = context.getString(R.string.need_audio_permission_for_voice_setting)
            b3.f_2.a_2.a(context, string, false, 12)
            val canRequestPermission = s7.b_2.a(activity)
            if (!canRequestPermission) {
                h.x0_2.a_2.c(context)
            }
        }
    }
}
