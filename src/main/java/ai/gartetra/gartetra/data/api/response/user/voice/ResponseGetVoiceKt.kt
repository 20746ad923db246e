/*
 * Builds the domain CurrentVoice from the parsed response, wrapping the original account uuid in
 * AccountId and converting the two string codes to enums.
 */
package ai.gartetra.gartetra.data.api.response.user.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.voice.CurrentVoice

fun ResponseGetVoice.transform(): CurrentVoice {
    // valueOf needs an exact enum constant name, so an unknown voice_setting_method or account
    // type throws IllegalArgumentException. Null original fields stay null.
    return CurrentVoice(
        voiceSpeakerId = voiceSpeakerId,
        voiceUrl = voiceUrl,
        name = name,
        imageUrl = imageUrl,
        voiceSettingMethod = VoiceSettingMethod.valueOf(voiceSettingMethod),
        originalVoiceAccountId = originalVoiceAccountUuid?.let { AccountId(it) },
        originalVoiceAccountType = originalVoiceAccountType?.let { AccountType.valueOf(it) }
    )
}
