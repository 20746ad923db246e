package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** バージョン確認を表示するかを書き込む。 */
class DisplayVersionCheckEdit(private val isDisplayState: Boolean, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    /**
     * Writes the given value; false is stored, not removed.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.versionCheckDisplayStateKey] = isDisplayState
    }
}
