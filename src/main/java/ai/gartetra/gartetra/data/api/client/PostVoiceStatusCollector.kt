/*
 * Reduces each nullable upload response to a Boolean success flag for a downstream collector,
 * logging the request and response first. PostVoiceStatusFlow attaches it to the upload response
 * stream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.upload.ResponseUploadVoice
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class PostVoiceStatusCollector(
    private val client: VoiceApiClientImpl,
    private val requestVoice: ai.gartetra.gartetra.data.api.request.RequestVoice,
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<ResponseUploadVoice?> {
    override suspend fun emit(value: ResponseUploadVoice?) {

        val logger = AppLog.logWriter
        logger.tag("##ApiC#Voice")
        logger.log("VoiceApiClient. postVoice end.  param = $requestVoice res = $value")

        // A null response throws NOT_FOUND instead of emitting false.
        if (value == null) {
            throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }

        // True only for a status exactly equal to "OK"; comparison is case-sensitive, so "ok"
        // emits false.
        collector.emit(value.status == "OK")
    }
}
