/*
 * Sends the stored upload request through voiceService.postVoice once for each request header
 * emitted upstream, authorizing with that header. The Retrofit Response is passed downstream
 * unchanged.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.upload.ResponseUploadVoice
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

class UploadVoiceCollector(
    private val client: VoiceApiClientImpl,
    private val requestVoice: ai.gartetra.gartetra.data.api.request.RequestVoice,
    private val collector: FlowCollector<Response<ResponseUploadVoice>>,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // The same requestVoice body is reused for every header, so a source emitting twice posts
        // the same voice twice.
        val requestFlow = client.voiceService.postVoice(
            jwtToken = value.authorization, param = requestVoice
        )
        collector.emit(requestFlow)
    }
}
