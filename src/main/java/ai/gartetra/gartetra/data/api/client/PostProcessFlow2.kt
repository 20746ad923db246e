/*
 * Unwraps each resolved response from the upstream post-processing flow and emits only its body,
 * discarding the rest of the wrapper.
 */
package ai.gartetra.gartetra.data.api.client

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the body of each resolved response.
 */
internal class PostProcessFlow2(val upstream: PostProcessFlow) : Flow<Any> {

    override suspend fun collect(downstream: FlowCollector<Any>) {
        upstream.collect(PostProcessCollector(downstream))
    }

    internal class PostProcessCollector(
        val downstream: FlowCollector<Any>
    ) : FlowCollector<BaseApiClient2.ResolvedResponse<Any>> {

        override suspend fun emit(value: BaseApiClient2.ResolvedResponse<Any>) {
            // The body is passed on typed as Any, so consumers must cast it to the type they
            // expect.
            downstream.emit(value.body)
        }
    }
}
