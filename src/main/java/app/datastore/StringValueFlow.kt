/*
 * Maps each upstream Preferences snapshot to the nullable String under
 * AppDataStores.chatThemeInUseKey through StringValueCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringValueFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(StringValueCollector(collector))
    }

    internal class StringValueCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // No default is applied: an absent key emits null, which downstream collectors must
            // handle.
            collector.emit(value[AppDataStores.chatThemeInUseKey])
        }
    }
}
