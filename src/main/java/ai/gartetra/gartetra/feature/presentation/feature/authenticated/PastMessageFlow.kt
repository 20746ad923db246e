/*
 * Wraps an upstream flow of past messages so that each collection goes through PastMessageFilter.
 * That filter drops any message whose chatId equals the model's current chat id, checked again for
 * every message.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.domain.model.chat.PastMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PastMessageFlow(
    val upstream: Flow<PastMessage>,
    val model: AuthenticatedViewModel
) : Flow<PastMessage> {
    override suspend fun collect(collector: FlowCollector<PastMessage>) {
        upstream.collect(PastMessageFilter(collector, model))
    }
}
