/*
 * For each request header from its source, calls getRecommendation on the client's voiceService
 * using the header's authorization. It forwards the Retrofit Response downstream unchanged.
 * RecommendationFlow installs it with the paging parameters.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.ResponseVoiceRecommendation
import ai.gartetra.gartetra.domain.model.AccountLanguage
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

class RecommendationCollector(
    private val collector: FlowCollector<Response<ResponseVoiceRecommendation>>,
    private val client: VoiceApiClientImpl,
    private val language: AccountLanguage?,
    private val count: Int,
    private val offset: Int?,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // count is sent as step and offset as voiceSpeakerId; a null language or offset passes
        // through as null, e.g. language = null gives lang = null.
        val requestFlow = client.voiceService.getRecommendation(
            jwtToken = value.authorization, lang = language?.name, step = count, voiceSpeakerId = offset
        )
        collector.emit(
            requestFlow
        )
    }
}
