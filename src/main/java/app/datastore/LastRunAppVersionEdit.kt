package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** 最後に起動したアプリのバージョンを書き込む。 */
class LastRunAppVersionEdit(private val version: String, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    /**
     * Replaces any previously stored version string with this one.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.lastRunAppVersionKey] = version
    }
}
