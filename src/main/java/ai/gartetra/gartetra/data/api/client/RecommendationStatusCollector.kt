/*
 * Logs each nullable recommendation response and turns it into a Boolean for the downstream
 * collector, true only when the status is exactly "OK". RecommendationStatusFlow attaches it to
 * the response stream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.ResponseVoiceRecommendation
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class RecommendationStatusCollector(
    private val collector: FlowCollector<Boolean>,
    private val client: VoiceApiClientImpl,
) : FlowCollector<ResponseVoiceRecommendation?> {
    override suspend fun emit(value: ResponseVoiceRecommendation?) {

        val logger = AppLog.logWriter
        logger.tag("##ApiC#Voice")
        logger.log("VoiceApiClient. getRecommendation end. res = $value")

        // A null response throws NOT_FOUND from emit and ends the collection.
        if (value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }

        collector.emit(value.status == "OK")
    }
}
