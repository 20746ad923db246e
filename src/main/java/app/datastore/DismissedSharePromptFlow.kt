/*
 * Maps each Preferences value from the wrapped flow to one Boolean read from
 * hasDismissedSharePromptOnChatKey. Collecting this flow collects the wrapped flow through the
 * private collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DismissedSharePromptFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(DismissedSharePromptCollector(collector))
    }

    private class DismissedSharePromptCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key counts as false, so a store that was never written reports the prompt
            // as not dismissed.
            val value1: Boolean = value[AppDataStores.hasDismissedSharePromptOnChatKey] ?: false
            collector.emit(value1)
        }
    }
}
