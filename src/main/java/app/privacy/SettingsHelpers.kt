package app.privacy

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.provider.Settings

object SettingsHelpers {
    /** 端末がダークモード (夜間モード) で表示されているか。 */
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** このアプリの詳細設定 (権限など) の画面を開く。 */
    fun openAppSettings(context: Context) {
        // The package: URI opens the details screen for this app. NEW_TASK is needed because
        // context may not be an Activity.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Throws ActivityNotFoundException if no activity handles the intent.
        context.startActivity(intent)
    }

    /** 検索語などの入力から前後の空白と改行を除く。 */
    fun sanitizeInput(input: String): String = input.trim()
}
