/*
 * Builds the recommendation response stream from a header stream. Collecting it collects the
 * source with a RecommendationCollector carrying the language, count and offset. One
 * getRecommendation call is made per header the source emits, in emission order.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.ResponseVoiceRecommendation
import ai.gartetra.gartetra.domain.model.AccountLanguage
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendationFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: VoiceApiClientImpl,
    private val language: AccountLanguage?,
    private val count: Int,
    private val offset: Int?
) : Flow<Response<ResponseVoiceRecommendation>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseVoiceRecommendation>>) {
        source.collect(RecommendationCollector(collector, client, language, count, offset))
    }
}
