package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import ai.gartetra.gartetra.domain.model.voice.Voice
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * 声の API クライアント。実装は VoiceApiClientImpl。
 */
interface SpeechApi {
    /** WebSocket で届くおすすめの声。 */
    fun getVoices(): Flow<List<Voice>>

    /** フォロー中のアカウントの声。[query] は続きを取るための tmp_uuid。 */
    suspend fun fetchVoices(
        accountId: AccountId,
        language: AccountLanguage?,
        query: String?,
    ): Flow<Pair<List<AccountWithVoiceId>, String>>

    /** おすすめの声を要求する (結果は WebSocket で届く)。 */
    suspend fun loadVoiceSpeakers(
        language: AccountLanguage?,
        page: Int,
        limit: Int?,
    ): Flow<Boolean>

    /** ファイルの声を保存する。 */
    suspend fun uploadVoiceFromFile(
        file: File,
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
    ): Flow<Boolean>

    /** Uri の声を保存する。 */
    suspend fun uploadVoiceFromUri(
        uri: Uri,
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
    ): Flow<Boolean>

    /** 声の設定を変える。 */
    suspend fun updateVoiceSetting(
        voiceSpeakerId: Int,
        voiceSettingMethod: VoiceSettingMethod,
        accountId: AccountId,
        targetAccountId: AccountId,
        accountType: AccountType,
        targetAccountType: AccountType,
    ): Flow<Boolean>
}
