/*
 * Maps a flow of nullable recommendation responses to success flags: each collect runs the source
 * through a new RecommendationStatusCollector.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.ResponseVoiceRecommendation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendationStatusFlow(
    private val source: Flow<ResponseVoiceRecommendation?>,
    private val client: VoiceApiClientImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RecommendationStatusCollector(collector, client))
    }
}
