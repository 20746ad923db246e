/*
 * Maps each upstream Preferences snapshot to the Boolean stored under
 * AppDataStores.continuousPlayKey, delivered through ViewedNoticeCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewedNoticeFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ViewedNoticeCollector(collector))
    }

    internal class ViewedNoticeCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key emits false. Every snapshot produces exactly one emission, even when
            // the value is unchanged.
            collector.emit(value[AppDataStores.continuousPlayKey] ?: false)
        }
    }
}
