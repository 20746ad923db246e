/*
 * Wraps an upstream of delete-replacement responses as a Flow<Boolean>, using
 * DeleteReplacementCollector to map each response.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseDeleteReplacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteReplacementFlow2(
    val upstream: Flow<ResponseDeleteReplacement?>,
    val replacementApiClient: ReplacementApiClientImpl,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val collectorProxy = DeleteReplacementCollector<ResponseDeleteReplacement?>(
            collector = collector,
            replacementApiClient = replacementApiClient,
        )
        // Each collect builds a fresh proxy and collects the upstream again, so the upstream runs
        // once per collection.
        upstream.collect(collectorProxy)
    }
}
