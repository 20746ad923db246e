/*
 * Maps each Preferences value from the wrapped flow to the Long stored under
 * lastTimestampPromptAppRatingKey. Despite the generic class name, only that one key is read.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(private val flow: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(LongPreferenceCollector(collector))
    }

    private class LongPreferenceCollector(private val collector: FlowCollector<Long?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key is emitted as null rather than zero, so collectors can tell "never
            // stored" apart from a stored value.
            val timestampFromDS: Long? = value[AppDataStores.lastTimestampPromptAppRatingKey]
            collector.emit(timestampFromDS)
        }
    }
}
