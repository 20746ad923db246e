/*
 * Produces a flow of voice-speaker update responses from a flow of request headers. Each collect
 * wraps the downstream collector in a PostVoiceSpeakerCollector built from the stored speaker,
 * method and account fields. Every header the source emits therefore triggers one
 * updateVoiceSpeaker call, and that call's Response is emitted.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.response.voice.update.ResponseUpdateVoice
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import retrofit2.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateVoiceFlow(
    private val source: Flow<BaseApiClient2.RequestHeader>,
    private val client: VoiceApiClientImpl,
    private val speakerId: Int,
    private val method: VoiceSettingMethod,
    private val accountId: AccountId,
    private val accountType: AccountType,
    private val targetAccountId: AccountId?,
    private val targetAccountType: AccountType?,
) : Flow<Response<ResponseUpdateVoice>> {
    override suspend fun collect(collector: FlowCollector<Response<ResponseUpdateVoice>>) {
        // Arguments are positional and follow PostVoiceSpeakerCollector's constructor order, which
        // takes the collector first and the client second, unlike this class where the source
        // comes first.
        source.collect(
            PostVoiceSpeakerCollector(
                collector, client, speakerId, method, accountId, accountType, targetAccountId, targetAccountType
            )
        )
    }
}
