package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** 連続再生の設定を書き込む。 */
class ContinuousPlayFlagEdit(private val isContinuousPlay: Boolean, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    /**
     * Writes the given value; false is stored, not removed.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.continuousPlayKey] = isContinuousPlay
    }
}
