/*
 * Collecting wraps the given collector in FilterCollector and collects the upstream through it,
 * checking each value as it arrives without buffering.
 */
package ai.profile.bridge

// Passes on only the true values of the upstream flow
class FilterTrueFlow(@JvmField val upstream: kotlinx.coroutines.flow.Flow<Boolean>) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun a(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        upstream.a(FilterCollector(downstream = collector))
    }

    class FilterCollector(@JvmField val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
        override suspend fun i(value: Boolean) {
            // False values are dropped here, so the downstream only ever receives true.
            if (value) {
                downstream.i(value)
            }
        }
    }
}
