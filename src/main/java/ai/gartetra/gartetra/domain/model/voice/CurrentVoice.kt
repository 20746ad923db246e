package ai.gartetra.gartetra.domain.model.voice

import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType

/** アカウントに設定中のボイス */
data class CurrentVoice(
    val voiceSpeakerId: Int,
    val voiceUrl: String,
    val name: String,
    val imageUrl: String,
    val voiceSettingMethod: VoiceSettingMethod,
    val originalVoiceAccountId: AccountId?,
    val originalVoiceAccountType: AccountType?,
) {
    /** 話者 ID ([voiceSpeakerId] と同じ) */
    val speakerId: Int
        get() = voiceSpeakerId

    /** 音声の URL ([voiceUrl] と同じ) */
    val fileUrl: String
        get() = voiceUrl

    /** アイコンの URL ([imageUrl] と同じ) */
    val iconUrl: String
        get() = imageUrl
}
