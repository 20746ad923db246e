/*
 * Carries a voice configuration: speakerId and sampleVoiceUrl are required, the other fields
 * default to null, and the original-account fields and sampleVoiceUrl stay mutable.
 */
package ai.gartetra.gartetra.domain.model

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

data class VoiceConfigOnCreation(
    val speakerId: Int,
    val settingMethod: VoiceSettingMethod? = null,
    var originalAccountId: AccountId? = null,
    var originalAccountType: AccountType? = null,
    val name: String? = null,
    val iconUrl: String? = null,
    var sampleVoiceUrl: String,
)
