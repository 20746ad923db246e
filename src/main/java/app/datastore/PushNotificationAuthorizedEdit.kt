package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** プッシュ通知の許可・拒否を書き込む。null なら消す。 */
class PushNotificationAuthorizedEdit(
    private val isAuthorized: Boolean?,
    private val isRefused: Boolean?,
    completion: Continuation<Unit>?
) : suspend (MutablePreferences) -> Unit {
    /**
     * Each key is handled independently. A null removes the key, so a later read sees it as unset
     * rather than false.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        if (isAuthorized != null) preferences[AppDataStores.pushNotificationAuthorizedKey] = isAuthorized
        else preferences.remove(AppDataStores.pushNotificationAuthorizedKey)
        if (isRefused != null) preferences[AppDataStores.pushNotificationRefusedKey] = isRefused
        else preferences.remove(AppDataStores.pushNotificationRefusedKey)
    }
}
