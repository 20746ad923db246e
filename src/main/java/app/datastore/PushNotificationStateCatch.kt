package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Falls back to empty preferences when the store cannot be read.
class PushNotificationStateCatch : suspend (FlowCollector<Preferences>, Throwable) -> Unit {

    /**
     * Only IOException is absorbed, by emitting empty preferences. Every other throwable,
     * including cancellation, propagates unchanged.
     */
    override suspend fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) =
        when (cause) {
            is IOException -> collector.emit(emptyPreferences())
            else -> throw cause
        }
}
