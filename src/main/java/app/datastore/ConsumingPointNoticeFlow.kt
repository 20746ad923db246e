/*
 * Maps each Preferences value from the wrapped flow to one Boolean read from
 * hasViewedConsumingPointNoticeKey. Collecting this flow collects the wrapped flow through the
 * private collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsumingPointNoticeFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ConsumingPointNoticeCollector(collector))
    }

    private class ConsumingPointNoticeCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields false. Consecutive identical values are passed on unchanged
            // rather than deduplicated.
            val value1: Boolean = value[AppDataStores.hasViewedConsumingPointNoticeKey] ?: false
            collector.emit(value1)
        }
    }
}
