package app.privacy

import android.content.Context
import android.content.res.Configuration

object SettingsHelpers {
    /** 端末がダークモード (夜間モード) で表示されているか。 */
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
