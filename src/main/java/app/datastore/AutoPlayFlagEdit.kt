package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** 自動再生の設定を書き込む。 */
class AutoPlayFlagEdit(private val isAutoPlay: Boolean, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    /**
     * false is stored as false, not removed.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.autoPlayKey] = isAutoPlay
    }
}
