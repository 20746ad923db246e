/*
 * Maps an upstream of nullable replacement-response lists into domain Replacement lists. It
 * collects through a TransformReplacementListCollector carrying the user id, the nickname and the
 * client whose timeConverter the conversion uses.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.replacement.ResponseGetReplacement
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReplacementListFlow(
    val upstream: Flow<List<ResponseGetReplacement>?>,
    val userId: String,
    val nickname: String,
    val replacementApiClient: ReplacementApiClientImpl,
) : Flow<List<Replacement>> {

    override suspend fun collect(collector: FlowCollector<List<Replacement>>) {
        val collectorProxy = TransformReplacementListCollector<List<ResponseGetReplacement>?>(
            collector = collector,
            userId = userId,
            nickname = nickname,
            replacementApiClient = replacementApiClient
        )
        // A null list from upstream ends this collection with a not-found exception.
        upstream.collect(collectorProxy)
    }
}
