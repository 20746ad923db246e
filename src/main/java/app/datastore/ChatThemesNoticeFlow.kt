/*
 * Maps each Preferences value from the wrapped flow to one Boolean read from
 * hasViewedChatThemesNoticeKey. Collecting this flow collects the wrapped flow through the private
 * collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatThemesNoticeFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ChatThemesNoticeCollector(collector))
    }

    private class ChatThemesNoticeCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields false. Equal values are not filtered, so repeated false or true
            // emissions all reach the collector.
            val value1: Boolean = value[AppDataStores.hasViewedChatThemesNoticeKey] ?: false
            collector.emit(value1)
        }
    }
}
