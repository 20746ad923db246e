/*
 * Converts an IOException into one empty Preferences emission; for any other throwable, the cause
 * is rethrown without change.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal suspend fun ViewedNoticeRecovery(collector: FlowCollector<Preferences>, cause: Throwable) {
    if (cause is IOException) {
        collector.emit(emptyPreferences())
    } else {
        throw cause
    }
}
