package common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** 端末の設定画面を開く。 */
object SettingsHelper {

    /** このアプリの詳細設定 (権限など) の画面を開く。 */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
