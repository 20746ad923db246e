/*
 * Builds a callback that opens the system language settings through an activity-result launcher.
 * On Android 13 (TIRAMISU) and later it opens the per-app language page for this app's package.
 * Earlier versions lack that page, so they get the device-wide locale settings instead.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import androidx.activity.ComponentActivity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal class OpenLocaleSettingsAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(
                Intent(
                    Settings.ACTION_APP_LOCALE_SETTINGS,
                    Uri.parse("package:" + activity.packageName)
                )
            )
        } else {
            launcher.launch(Intent(Settings.ACTION_LOCALE_SETTINGS))
        }
    }
}
