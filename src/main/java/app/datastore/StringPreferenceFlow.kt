package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 保存したユーザー情報 (暗号化した文字列) を流す。 */
class StringPreferenceFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(StringPreferenceCollector(collector))
    }

    private class StringPreferenceCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Emits null when userKey is absent. Changes to unrelated keys re-emit the same
            // string.
            collector.emit(value[AppDataStores.userKey])
        }
    }
}
