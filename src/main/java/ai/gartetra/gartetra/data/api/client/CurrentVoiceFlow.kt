/*
 * Adapts a flow of nullable voice responses into a flow of CurrentVoice, one result per upstream
 * element. Each collect builds a fresh Collector and collects upstream again, so no state is
 * shared between collections and upstream work repeats each time.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseGetVoice
import ai.gartetra.gartetra.data.api.response.ai.voice.transform
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

// Turns each voice response into the domain CurrentVoice
class CurrentVoiceFlow(val upstream: Flow<ResponseGetVoice?>) : Flow<CurrentVoice> {

    override suspend fun collect(collector: FlowCollector<CurrentVoice>) {
        upstream.collect(Collector(collector))
    }

    class Collector(val downstream: FlowCollector<CurrentVoice>) : FlowCollector<ResponseGetVoice?> {

        override suspend fun emit(value: ResponseGetVoice?) {
            AppLog.tag("##ApiC#Ai")
            AppLog.log("AiApiClient.getVoice end. res = $value")
            // A null response, or a null result from transform, throws NOT_FOUND; the exception
            // escapes upstream.collect and ends collection.
            val voice = value?.transform()
                ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
            downstream.emit(voice)
        }
    }
}
