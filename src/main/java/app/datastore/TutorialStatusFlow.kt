/*
 * Combines three Boolean preference keys into one TutorialStatus per Preferences value from the
 * wrapped flow. Collecting this flow collects the wrapped flow, and each upstream emission
 * produces exactly one TutorialStatus downstream.
 */
package app.datastore

import ai.gartetra.gartetra.domain.model.TutorialStatus
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TutorialStatusFlow(private val flow: Flow<Preferences>) : Flow<TutorialStatus> {
    override suspend fun collect(collector: FlowCollector<TutorialStatus>) {
        flow.collect(TutorialStatusCollector(collector))
    }

    private class TutorialStatusCollector(private val collector: FlowCollector<TutorialStatus>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Each missing key defaults to false on its own. For example, a store holding only
            // tutorialChatKey = true yields isOnBoard = false, isChatListTutorial = false and
            // isChatTutorial = true.
            val hasViewedOnboarding: Boolean = value[AppDataStores.tutorialOnboardKey] ?: false
            val hasViewedChatList: Boolean = value[AppDataStores.tutorialChatListKey] ?: false
            val hasViewedChatScreen: Boolean = value[AppDataStores.tutorialChatKey] ?: false
            val tutorialStatus = TutorialStatus(
                isOnBoard = hasViewedOnboarding,
                isChatListTutorial = hasViewedChatList,
                isChatTutorial = hasViewedChatScreen
            )
            collector.emit(tutorialStatus)
        }
    }
}
