/*
 * Wraps the upstream flow rn.o. Each emitted Resource.Success writes its data into
 * viewModel.photoList, and every emission, successful or not, is passed downstream as Unit.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhotoListFlow(
    private val upstream: rn.o,
    private val viewModel: ChatViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(PhotoListCollector(collector, viewModel))
    }
}

class PhotoListCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: ChatViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws for a null or non-Resource value, which ends collection with that
        // exception.
        val resource = value as Resource<*>
        if (resource is Resource.Success) {
            viewModel.photoList.value = resource.data
        }
        downstream.emit(Unit)
    }
}
