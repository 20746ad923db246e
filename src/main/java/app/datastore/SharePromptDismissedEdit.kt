package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** チャットでのシェアの案内を閉じたかを書き込む。 */
class SharePromptDismissedEdit(private val hasDismissed: Boolean, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.hasDismissedSharePromptOnChatKey] = hasDismissed
    }
}
