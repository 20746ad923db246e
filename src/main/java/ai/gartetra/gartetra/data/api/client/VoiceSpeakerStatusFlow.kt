/*
 * Maps a flow of voice-update responses to a flow of booleans. Each response is logged, and it
 * emits true only when the status equals "OK". A null response throws a NOT_FOUND ApiException.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.update.ResponseUpdateVoice
import exception.AirFriendException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class VoiceSpeakerStatusFlow(
    private val srcFlow: Flow<ResponseUpdateVoice?>,
    private val voiceService: VoiceApiClientImpl,
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        srcFlow.collect(VoiceSpeakerStatusCollector(collector))
    }

    private inner class VoiceSpeakerStatusCollector(
        private val downStreamCollector: FlowCollector<Boolean>
    ): FlowCollector<ResponseUpdateVoice?> {

        override suspend fun emit(value: ResponseUpdateVoice?) {
            // Timber.tag sets the tag only for the next log call on the current thread, so it must
            // stay directly before Timber.d.
            Timber.tag("##ApiC#Voice")
            Timber.d("VoiceApiClient.  postVoiceSpeaker end. res = $value")
            value?.let {
                // The status check is exact and case-sensitive, so "ok" produces false.
                downStreamCollector.emit(it.status == "OK")
            } ?: throw AirFriendException.ApiException(AirFriendException.ApiException.ApiErrorCode.NOT_FOUND)
        }
    }
}
