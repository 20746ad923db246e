/*
 * Requests the voices for a fixed account once per request header emitted upstream and forwards
 * each raw Retrofit response. The flow is cold: each collect creates a new Collector and collects
 * upstream again, so requests repeat on every collection.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.ai.voice.ResponseGetVoice
import ai.gartetra.gartetra.domain.model.account.AccountId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Requests the current voice for each session emitted upstream
class VoiceFlow(
    val upstream: Flow<BaseApiClient2.RequestHeader>,
    val client: AiApiClientImpl,
    val accountId: AccountId
) : Flow<retrofit2.Response<ResponseGetVoice>> {

    override suspend fun collect(collector: FlowCollector<retrofit2.Response<ResponseGetVoice>>) {
        upstream.collect(Collector(collector, client, accountId))
    }

    class Collector(
        val downstream: FlowCollector<retrofit2.Response<ResponseGetVoice>>,
        val client: AiApiClientImpl,
        val accountId: AccountId
    ) : FlowCollector<BaseApiClient2.RequestHeader> {

        override suspend fun emit(value: BaseApiClient2.RequestHeader) {
            // Only the header's authorization value is used; the call suspends until its response
            // arrives, so responses reach downstream one at a time in header order.
            downstream.emit(
                client.aiApi.getVoices(
                    value.authorization,
                    accountId.value
                )
            )
        }
    }
}
