/*
 * Adapts a flow of nullable category responses into FeaturedAIResult values.
 * FeaturedAIResultCollector does the conversion, so a null element fails collection with
 * NOT_FOUND.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.domain.model.ai.FeaturedAIResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedAIResultFlow(
    private val upstream: Flow<ResponseGetAIByCategoryId?>,
) : Flow<FeaturedAIResult> {
    override suspend fun collect(collector: FlowCollector<FeaturedAIResult>) {
        upstream.collect(FeaturedAIResultCollector(collector = collector))
    }
}
