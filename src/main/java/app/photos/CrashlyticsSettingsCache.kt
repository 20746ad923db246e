/*
 * Reads a cached settings JSON file and parses it, and separately passes zza calls on to a zzcas
 * delegate. Each public constructor stores its argument in the single data field, which is then
 * cast to whatever type the called method needs. loadCachedSettings expects data to be the
 * settings File from the FileStore constructor, and zza expects a zzcas.
 */
package app.photos

import ai.gartetra.gartetra.data.database.GartetraDatabase
import android.util.Log
import app.repository.UserRepository
import com.google.android.gms.internal.ads.zzalt
import com.google.android.gms.internal.ads.zzaly
import com.google.android.gms.internal.ads.zzcas
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.persistence.FileStore
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream

// Holds whatever object the chosen constructor received.
class CrashlyticsSettingsCache private constructor(
    private val data: Any,
) : zzalt {

    constructor(delegate: zzcas) : this(delegate as Any)

    constructor(userRepository: UserRepository) : this(data = userRepository as Any)

    constructor(database: GartetraDatabase) : this(database as Any)

    /**
     * Stores the store's common file for the settings file name, not the store itself, because
     * that File is what loadCachedSettings casts data to and reads.
     */
    constructor(fileStore: FileStore) : this(fileStore.getCommonFile(SETTINGS_CACHE_FILENAME) as Any)

    fun loadCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag; level 2 further down is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settingsJson: JSONObject? = null
        // Declared outside the try so the finally block can reach it; it stays null when the file
        // does not exist.
        var fileInputStream: FileInputStream? = null
        try {
            val settingsFile = data as File
            if (settingsFile.exists()) {
                fileInputStream = FileInputStream(settingsFile)
                settingsJson = JSONObject(CommonUtils.streamToString(fileInputStream))
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        // Null when the file is missing or when any exception arises while casting, reading or
        // parsing, since the catch logs it and the value is never set.
        return settingsJson
    }

    /**
     * Hands the value straight to the delegate's zzd, which requires data to have come from the
     * zzcas constructor.
     */
    override fun zza(value: zzaly) {
        (data as zzcas).zzd(value)
    }

    companion object {
        private const val SETTINGS_CACHE_FILENAME = "com.crashlytics.settings.json"
    }
}
