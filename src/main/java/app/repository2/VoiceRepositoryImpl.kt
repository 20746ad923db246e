/*
 * Implements VoiceRepository by forwarding each call to the speech API client and passing the
 * returned flow to ApiResultFactory.wrap with the injected dispatcher. Only fetch adds a step of
 * its own. It wraps the client's voice flow in AccountFilterFlow, whose collector drops accounts
 * lacking a speaker id or file URL before values reach the wrapper. The nested flow and collector
 * hold no state, and each collect builds a new collector around the downstream one.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.SpeechApi
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.AccountWithVoiceId
import ai.gartetra.gartetra.domain.model.voice.Voice
import android.net.Uri
import app.flow.util.ApiResultFactory
import app.repository.VoiceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class VoiceRepositoryImpl @Inject constructor(
    private val voiceApiClient: SpeechApi,
    private val coroutineDispatcher: CoroutineDispatcher,
) : VoiceRepository {

    /**
     * Arguments go by name, so their order need not match the client's parameter list.
     */
    override suspend fun loadVoiceSpeakers(
        page: Int,
        limit: Int?,
        language: AccountLanguage?,
    ): Flow<Boolean> {
        val source = voiceApiClient.loadVoiceSpeakers(
            language = language,
            page = page,
            limit = limit
        )
        return ApiResultFactory.wrap(source, coroutineDispatcher)
    }

    override suspend fun updateVoiceSetting(
        voiceId: Int,
        method: VoiceSettingMethod,
        accountId: AccountId,
        targetAccountId: AccountId,
        accountType: AccountType,
        targetAccountType: AccountType,
    ): Flow<Boolean> {
        // These arguments are positional and pairs share types (AccountId, AccountType), so
        // swapping own and target values would still compile.
        val source = voiceApiClient.updateVoiceSetting(
            voiceId,
            method,
            accountId,
            targetAccountId,
            accountType,
            targetAccountType
        )
        return ApiResultFactory.wrap(source, coroutineDispatcher)
    }

    override suspend fun uploadVoice(
        uri: Uri,
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
    ): Flow<Boolean> {
        val source = voiceApiClient.uploadVoiceFromUri(uri, accountId, accountType, language)
        return ApiResultFactory.wrap(source, coroutineDispatcher)
    }

    override suspend fun uploadVoice(
        file: File,
        accountId: AccountId,
        accountType: AccountType,
        language: AccountLanguage?,
    ): Flow<Boolean> {
        val source = voiceApiClient.uploadVoiceFromFile(file, accountId, accountType, language)
        return ApiResultFactory.wrap(source, coroutineDispatcher)
    }

    override suspend fun fetch(
        accountId: AccountId,
        language: AccountLanguage?,
        query: String?,
    ): Flow<Pair<List<AccountWithVoiceId>, String>> {
        val source = voiceApiClient.fetchVoices(accountId, language, query)
        // Filtering sits inside wrap, so wrap only ever sees filtered lists.
        val flow = AccountFilterFlow(source)
        return ApiResultFactory.wrap(flow, coroutineDispatcher)
    }

    override fun getVoices(): Flow<List<Voice>> {
        return ApiResultFactory.wrap(voiceApiClient.getVoices(), coroutineDispatcher)
    }


    /**
     * 这个类是给 VoiceApiClient 预处理的
     */
    class AccountFilterFlow(
        private val base: Flow<Pair<List<AccountWithVoiceId>, String>>,
    ) : Flow<Pair<List<AccountWithVoiceId>, String>> {

        /**
         * Each collection runs base once, sending every emission through a new filtering
         * collector.
         */
        override suspend fun collect(collector: FlowCollector<Pair<List<AccountWithVoiceId>, String>>) {
            base.collect(AccountFilterCollector(collector))
        }

        class AccountFilterCollector(
            private val collector: FlowCollector<Pair<List<AccountWithVoiceId>, String>>,
        ) : FlowCollector<Pair<List<AccountWithVoiceId>, String>> {

            override suspend fun emit(value: Pair<List<AccountWithVoiceId>, String>) {
                // Example: three accounts, one with a null fileUrl, become a two-item list, and
                // the String in the pair passes through unchanged; a fully filtered list is still
                // emitted as empty.
                val filtered = value.first.filter {
                    it.voiceSpeakerId != null && it.fileUrl != null
                }
                collector.emit(Pair(filtered, value.second))
            }
        }

    }
}
