/*
 * Passes on only the true values of an upstream boolean flow. Collecting it wraps the downstream
 * collector in a filter that drops every false emission.
 */
package datalist.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) {
        upstream.collect(
            BooleanFilterCollector(
                collector,
            ),
        )
    }

    class BooleanFilterCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(
            value: Boolean,
        ) {
            // A false value is dropped without any emission, so a downstream waiting for a value
            // stays suspended until upstream sends true.
            if (value) {
                collector.emit(
                    value,
                )
            }
        }
    }
}
