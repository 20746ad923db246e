/*
 * Turns each request header from its source into an updateVoiceSpeaker call on the client's
 * voiceService. The header's authorization is the JWT, and the stored speaker, setting method and
 * account fields form the body. UpdateVoiceFlow creates one per collection, and the resulting
 * Retrofit Response goes downstream with no status or null check here.
 */
package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.data.api.request.RequestVoiceSpeaker
import ai.gartetra.gartetra.data.api.response.voice.update.ResponseUpdateVoice
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import retrofit2.Response
import kotlinx.coroutines.flow.FlowCollector

class PostVoiceSpeakerCollector(
    private val collector: FlowCollector<Response<ResponseUpdateVoice>>,
    private val client: VoiceApiClientImpl,
    private val speakerId: Int,
    private val method: VoiceSettingMethod,
    private val accountId: AccountId,
    private val accountType: AccountType,
    private val targetAccountId: AccountId?,
    private val targetAccountType: AccountType?,
) : FlowCollector<BaseApiClient2.RequestHeader> {
    override suspend fun emit(value: BaseApiClient2.RequestHeader) {
        // Enums are sent by name and ids by their value; without a target account the
        // original-voice fields are null, e.g. targetAccountId = null gives originalVoiceAccountId
        // = null.
        val requestFlow = client.voiceService.updateVoiceSpeaker(
            jwtToken = value.authorization,
            param = RequestVoiceSpeaker(
                voiceSpeakerId = speakerId,
                voiceSettingMethod = method.name,
                accountId = accountId.value,
                accountType = accountType.name,
                originalVoiceAccountId = targetAccountId?.value,
                originalVoiceAccountType = targetAccountType?.name
            )
        )
        // requestFlow holds the Response returned by the call; an exception from the call
        // propagates out of emit and ends the collection.
        collector.emit(requestFlow)
    }
}
