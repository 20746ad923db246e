/*
 * Builds a PushNotificationState from each upstream Preferences snapshot by combining
 * pushNotificationAuthorizedKey and pushNotificationRefusedKey. NotificationStateCollector wraps
 * the downstream collector and emits one state per snapshot.
 */
package app.datastore

import ai.gartetra.gartetra.domain.model.PushNotificationState
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationStateFlow(private val upstream: Flow<Preferences>) :
    Flow<PushNotificationState> {
    override suspend fun collect(collector: FlowCollector<PushNotificationState>) {
        upstream.collect(NotificationStateCollector(collector))
    }

    internal class NotificationStateCollector(
        private val collector: FlowCollector<PushNotificationState>
    ) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Each missing key defaults to false on its own, so an empty Preferences yields
            // PushNotificationState(false, false). The arguments are positional: authorized first,
            // refused second.
            collector.emit(
                PushNotificationState(
                    value[AppDataStores.pushNotificationAuthorizedKey]
                        ?: false,
                    value[AppDataStores.pushNotificationRefusedKey]
                        ?: false
                )
            )
        }
    }
}
