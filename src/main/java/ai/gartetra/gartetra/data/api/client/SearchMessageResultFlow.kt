/*
 * Adapts a flow of nullable search responses into pairs of a search Message list and a String.
 * Each source value goes through a SearchResultFlowCollector, which uses the client's time
 * converter.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.message.search.all.ResponseSearchMessage
import ai.gartetra.gartetra.domain.model.search.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchMessageResultFlow(
    private val source: Flow<ResponseSearchMessage?>,
    private val client: MessageApiClientImpl
) : Flow<Pair<List<Message>, String>> {

    override suspend fun collect(collector: FlowCollector<Pair<List<Message>, String>>) {
        // A null response in the source ends this flow with a not-found exception thrown by the
        // collector.
        source.collect(
            SearchResultFlowCollector(
                downstream = collector,
                client = client
            )
        )
    }
}
