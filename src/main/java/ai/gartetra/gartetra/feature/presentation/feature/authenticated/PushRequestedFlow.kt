/*
 * Flow wrapper that, on every collect, collects the upstream through PushRequestedFilter, so
 * collectors see only hasRequested states, in upstream order.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.domain.model.PushNotificationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushRequestedFlow(
    val upstream : Flow<PushNotificationState>
) : Flow<PushNotificationState> {
    override suspend fun collect(collector: FlowCollector<PushNotificationState>) {
        upstream.collect(PushRequestedFilter(collector))
    }
}
