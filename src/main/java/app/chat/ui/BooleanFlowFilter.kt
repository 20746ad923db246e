/*
 * Wraps a Boolean flow so that collectors see only its true values. Each collect subscribes to the
 * source again through a new filtering collector, and false values are dropped without any emit.
 */
package app.chat.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowFilter(val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(Collector(collector))
    }

    // Passes on only the true values.
    private class Collector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) downstream.emit(value)
        }
    }
}
