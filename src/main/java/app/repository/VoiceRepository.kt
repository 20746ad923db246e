package app.repository

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import ai.gartetra.gartetra.domain.model.voice.Voice
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * 声 (ボイス) の一覧・設定・アップロードのリポジトリ。実装は VoiceRepositoryImpl。
 */
interface VoiceRepository {
    /**
     * getRecommendationVoices passes its step as page and its voiceSpeakerId as limit.
     */
    suspend fun loadVoiceSpeakers(page: Int, limit: Int?, language: AccountLanguage?): Flow<Boolean>

    suspend fun updateVoiceSetting(
        voiceId: Int,
        method: VoiceSettingMethod,
        accountId: AccountId,
        targetAccountId: AccountId,
        accountType: AccountType,
        targetAccountType: AccountType,
    ): Flow<Boolean>

    /**
     * Two overloads, one taking a content Uri and one taking a File. Both take the same account
     * and language arguments.
     */
    suspend fun uploadVoice(uri: Uri, accountId: AccountId, accountType: AccountType, language: AccountLanguage?): Flow<Boolean>

    suspend fun uploadVoice(file: File, accountId: AccountId, accountType: AccountType, language: AccountLanguage?): Flow<Boolean>

    suspend fun fetch(accountId: AccountId, language: AccountLanguage?, query: String?): Flow<Pair<List<AccountWithVoiceId>, String>>

    fun getVoices(): Flow<List<Voice>>

    // 呼び出し側が使う別名

    suspend fun getRecommendationVoices(step: Int, voiceSpeakerId: Int?, language: AccountLanguage?): Flow<Boolean> =
        loadVoiceSpeakers(step, voiceSpeakerId, language)

    /**
     * pagingId is passed as fetch's query. The Pair holds the list and the String that fetch emits
     * with it.
     */
    suspend fun getFollowingVoices(accountId: AccountId, language: AccountLanguage?, pagingId: String?): Flow<Pair<List<AccountWithVoiceId>, String>> =
        fetch(accountId, language, pagingId)

    /**
     * Returns the same Flow as getVoices.
     */
    fun observeRecommendVoices(): Flow<List<Voice>> = getVoices()
}
