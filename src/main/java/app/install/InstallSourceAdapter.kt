package app.install

import android.content.Context
import android.util.JsonReader
import ci.f_2
import com.google.firebase.FirebaseCommonRegistrar
import logging.AppLog
import app.json.tasks.b_2
import wo.a_2
import java.io.IOException

/**
 * Supplies the installer package name, parses JSON and writes OkHttp log output.
 */
class InstallSourceAdapter : a_2.b_2,
    f_2.a_2,
    b_2.a_2 {

    /**
     * Returns the installer package name, or an empty string when it is unknown.
     */
    override fun a(context: Context): String {
        // getInstallerPackageName returns null when no installer is known, for example after an
        // adb install.
        val packageName = context.packageManager.getInstallerPackageName(context.packageName)
        // Null becomes "" as the KDoc states; only a non-null name goes through
        // FirebaseCommonRegistrar.a.
        return if (packageName != null) FirebaseCommonRegistrar.a(packageName) else ""
    }

    /**
     * Reads a value from the given JSON reader.
     */
    @Throws(IOException::class)
    override fun c(reader: JsonReader): Any? {
        // Reading is delegated entirely; IOException from the reader propagates to the caller.
        return b_2.e(reader)
    }

    /**
     * Writes log messages provided by OkHttp
     */
    override fun d(message: String) {
        // The tag is set again before every message so OkHttp lines keep their own prefix.
        AppLog.tag("OkHttp(AF):")
        AppLog.log(message)
    }
}
