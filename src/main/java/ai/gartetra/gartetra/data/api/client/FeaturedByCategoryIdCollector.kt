/*
 * Turns each request header from upstream into one getAiByCategory call for a fixed category, then
 * emits the raw Retrofit response.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.categories.ResponseGetAIByCategoryId
import ai.gartetra.gartetra.domain.model.featureCategory.FeatureCategoryId
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedByCategoryIdCollector<T>(
    private val collector: FlowCollector<Response<ResponseGetAIByCategoryId>>,
    private val client: AiApiClientImpl,
    private val featureCategoryId: FeatureCategoryId,
    private val limit: String?,
    private val offset: String?,
) : FlowCollector<T> {
    /**
     * The cast requires a BaseApiClient2.RequestHeader and throws ClassCastException otherwise.
     * limit and offset are forwarded unchanged as startRecsysAiUuid and lastRecsysAiUuid, nulls
     * included.
     */
    override suspend fun emit(value: T) {
        val bearerToken = (value as BaseApiClient2.RequestHeader).authorization
        collector.emit(
            client.aiApi.getAiByCategory(
                jwtToken = bearerToken,
                categoryUuid = featureCategoryId.value,
                startRecsysAiUuid = limit,
                lastRecsysAiUuid = offset,
            )
        )
    }
}
