/*
 * Links a header flow to voice uploads. Each collect runs the source through a new
 * UploadVoiceCollector, so each header leads to one postVoice call with the stored request, and
 * its Response is emitted downstream.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.upload.ResponseUploadVoice
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UploadVoiceFlow(
    private val client: VoiceApiClientImpl,
    private val requestVoice: ai.gartetra.gartetra.data.api.request.RequestVoice,
    private val source: Flow<BaseApiClient2.RequestHeader>
) : Flow<Response<ResponseUploadVoice>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseUploadVoice>>) {
        // Upstream and downstream share one coroutine here, so the source does not resume until
        // the postVoice call and the downstream handling of its Response finish.
        source.collect(
            UploadVoiceCollector(
                client, requestVoice, collector
            )
        )
    }
}
