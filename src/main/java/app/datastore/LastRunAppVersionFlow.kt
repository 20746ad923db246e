/*
 * Maps each Preferences value from the wrapped flow to the String stored under
 * lastRunAppVersionKey. Collecting this flow collects the wrapped flow through the private
 * collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastRunAppVersionFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(StringPreferenceCollector(collector))
    }

    private class StringPreferenceCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // There is no default here, unlike the Boolean flows. An absent key is emitted as
            // null, so collectors must handle the null case themselves.
            val lastRunVersion: String? = value[AppDataStores.lastRunAppVersionKey]
            collector.emit(lastRunVersion)
        }
    }
}
