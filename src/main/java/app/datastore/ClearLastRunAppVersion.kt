/*
 * Removes the last-run app version key from the preferences passed in; removing an absent key
 * leaves them unchanged.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** 最後に起動したアプリのバージョンを消す。 */
class ClearLastRunAppVersion(arity: Int, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.remove(AppDataStores.lastRunAppVersionKey)
    }
}
