package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import ai.gartetra.gartetra.domain.model.TutorialStatus
import kotlin.coroutines.Continuation

/** チュートリアルの進み具合を書き込む。 */
class TutorialStatusEdit(private val status: TutorialStatus, completion: Continuation<Unit>?) : suspend (MutablePreferences) -> Unit {
    /**
     * All three flags come from one status and are written in the same block.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStores.tutorialOnboardKey] = status.isOnBoard
        preferences[AppDataStores.tutorialChatListKey] = status.isChatListTutorial
        preferences[AppDataStores.tutorialChatKey] = status.isChatTutorial
    }
}
