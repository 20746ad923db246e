/*
 * Forwards a push notification state only when hasRequested is true. States with false are
 * dropped, and repeated true states each pass through.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.domain.model.PushNotificationState
import kotlinx.coroutines.flow.FlowCollector

class PushRequestedFilter(
    val collector: FlowCollector<PushNotificationState>
) : FlowCollector<PushNotificationState> {
    override suspend fun emit(value: PushNotificationState) {
        if (value.hasRequested){
            collector.emit(value)
        }
    }
}
