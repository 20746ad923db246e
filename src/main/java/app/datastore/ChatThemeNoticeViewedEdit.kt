package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** チャットテーマのお知らせを見たことを書き込む。 */
class ChatThemeNoticeViewedEdit(arity: Int, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    /**
     * Always writes true. Nothing here ever sets the flag back to false.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.hasViewedChatThemesNoticeKey] = true
    }
}
