package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** 未読チャット数を書き込む。 */
class UnreadChatCountEdit(private val count: Int, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces the stored count.
        preferences[AppDataStores.unreadChatCountKey] = count
    }
}
