/*
 * Exposes a flow of upload responses as a flow of success flags. Each collect runs the source
 * through a new PostVoiceStatusCollector, which logs with the given request, throws on a null
 * response and emits whether the status was OK.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.upload.ResponseUploadVoice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostVoiceStatusFlow(
    private val client: VoiceApiClientImpl,
    private val requestVoice: ai.gartetra.gartetra.data.api.request.RequestVoice,
    private val source: Flow<ResponseUploadVoice?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PostVoiceStatusCollector(client, requestVoice, collector))
    }
}
