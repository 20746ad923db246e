/*
 * Handles a permission result: it logs the outcome, and on denial shows a toast about the audio
 * permission and may open the app's settings.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import app.privacy.SettingsHelpers
import timber.log.Timber
import s7.b_2
import app.media.ToastHelper

class RecordPermissionResultHandler(
    private val activity: MainActivity,
    private val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        // The log line is written for both outcomes, before any branch runs.
        Timber.d("pushPermissionLauncher isGranted = $booleanValue rational = ${b_2.a(activity)}")
        // A granted result does nothing beyond logging.
        if (!booleanValue) {
            val msg = context.getString(R.string.need_audio_permission_for_voice_setting)
            ToastHelper.show(context, msg)
            // When the system no longer shows the permission dialog, send the user to the settings.
            if (!b_2.a(activity)) {
                SettingsHelpers.openAppSettings(context)
            }
        }
    }

}
