/*
 * Exposes the category lookup as a cold flow. Collecting it collects the header flow and makes one
 * category call per header through FeaturedByCategoryIdCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedByCategoryIdFlow(
    private val upstream: Flow<BaseApiClient2.RequestHeader>,
    private val client: AiApiClientImpl,
    private val featureCategoryId: FeatureCategoryId,
    private val limit: String?,
    private val offset: String?,
) : Flow<Response<ResponseGetAIByCategoryId>> {
    /**
     * Arguments are passed by position, so their order must match the collector's constructor:
     * collector, client, category id, limit, offset.
     */
    override suspend fun collect(collector: FlowCollector<Response<ResponseGetAIByCategoryId>>) {
        upstream.collect(
            FeaturedByCategoryIdCollector(
                collector,
                client,
                featureCategoryId,
                limit,
                offset,
            )
        )
    }
}
