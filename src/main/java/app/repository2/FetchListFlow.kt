package app.repository2

import ai.gartetra.gartetra.domain.model.ai.Creating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchListFlow(
    private val upstream: Flow<*>
) : Flow<List<Creating>> {

    override suspend fun collect(collector: FlowCollector<List<Creating>>) {
        // A value that is not a List throws ClassCastException, ending collection for this
        // collector.
        upstream.collect { value ->
            // Upstream emits the list untyped; only the List itself is checked.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as List<Creating>)
        }
    }
}
