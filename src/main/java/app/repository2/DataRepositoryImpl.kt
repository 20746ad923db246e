/*
 * Wraps the AI data API client and the voice cache behind the interaction repository. Each method
 * forwards to a client call and returns its flow passed through withDispatcher with the injected
 * dispatcher. Some paths also use the cache: fetching checks it first, and observed playable data
 * that has a voice URL is saved to it. A successful send of a message that can play an old voice
 * is queued there as pending, and its playing-voice state is filtered by source type before being
 * exposed.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.AiDataApiClient
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import ai.gartetra.gartetra.domain.model.user.User
import ai.gartetra.gartetra.domain.model.voice.PlayingVoice
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import android.net.Uri
import app.flow.util.withDispatcher
import logging.AppLog
import app.cache.VoiceCache
import app.repository.AiDataInteractionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import java.util.Date

class DataRepositoryImpl @Inject constructor(
    private val dataApiClient: AiDataApiClient,
    private val dataPreloadManager: VoiceCache,
    private val coroutineDispatcher: CoroutineDispatcher,
) : UseCase(0), AiDataInteractionRepository {

    /**
     * Wraps a flow of playing voices and forwards to the collector only the items that the inner
     * emit lets through. Every other item is dropped without ending the flow.
     */
    class PlayingVoiceFlow(private val upstream: Flow<PlayingVoice>) : Flow<PlayingVoice> {

        override suspend fun collect(collector: FlowCollector<PlayingVoice>) {
            upstream.collect(object : FlowCollector<PlayingVoice> {
                override suspend fun emit(value: PlayingVoice) {
                    // Only voices whose source type is named "data" are passed on.
                    when (value.type.name) {
                        "data" -> {
                            collector.emit(value)
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Returns a flow holding a single null when the cache reports the voice as cached; otherwise
     * it returns the flow of fetchDataVoice for this id. isForce is used only in the cache check.
     */
    override suspend fun setAiDataPublic(
        id: AIDataId,
        isForce: Boolean,
    ): Flow<Boolean?> {
        val isCached = dataPreloadManager.isCached(id.value, VoiceSourceType.data, isForce, false)
        AppLog.log("fetchDataVoice. id = $id isForce = $isForce isCached = $isCached")
        // An already cached voice needs no request.
        if (isCached) return flowOf(null)
        return dataApiClient.fetchDataVoice(id).withDispatcher(coroutineDispatcher)
    }

    /**
     * Sends the inverse of the current isLiked flag, so the call flips the like state: an item
     * with isLiked true is sent false.
     */
    override suspend fun likeAiData(data: AIData): Flow<Boolean> =
        dataApiClient.setLikeAiData(data.id, !data.isLiked).withDispatcher(coroutineDispatcher)

    /**
     * Both this method and reportAiData call deleteAiData. This one passes the raw id value, while
     * reportAiData passes the AIDataId itself.
     */
    override suspend fun unlikeAiData(id: AIDataId): Flow<Boolean> =
        dataApiClient.deleteAiData(id.value).withDispatcher(coroutineDispatcher)

    /**
     * Works through side effects only: every item from the client is still emitted unchanged,
     * because the early returns in onEach skip the caching step, not the item. An item is cached
     * only when id is null or matches its ai id, it is playable, and it has a response voice URL.
     */
    override fun observeLatestAiData(id: AccountId?): Flow<AIData> {
        return dataApiClient.observeLatestAiData().onEach { aiData ->
            AppLog.log("observeIncomeVoice. incomeVoice = $aiData")
            if (id != null && id.value != aiData.ai.id.value) return@onEach
            if (!aiData.isPlayable) return@onEach

            aiData.responseVoiceUrl?.also { voiceUrl ->
                dataPreloadManager.save(
                    aiData.id,
                    VoiceSourceType.data,
                    voiceUrl,
                    AccountId(aiData.responseSpeakerId),
                )
            }

        }.withDispatcher(coroutineDispatcher)
    }

    override suspend fun reportAiData(data: AIData): Flow<Boolean> =
        dataApiClient.deleteAiData(data.id).withDispatcher(coroutineDispatcher)

    override suspend fun sendMessageWithImage(
        message: MessageModel,
        token: String?,
        imageUrl: Uri?,
    ): Flow<Pair<Boolean, String>> {
        // The message id is queued as pending only after a successful send of a message with
        // canPlayOldVoice set. The returned pair is passed on unchanged in either case.
        return dataApiClient.sendMessageWithImage(message, token, imageUrl).onEach { (isSuccess, _) ->
            if (isSuccess && message.canPlayOldVoice)
                dataPreloadManager.addPendingMessage(message.id)
        }.withDispatcher(coroutineDispatcher)
    }

    /**
     * Exposes the client's connection flow, and isPlaying below reads the client's connection
     * state in the same way.
     */
    override fun observeLiked(): Flow<Boolean> = dataApiClient.observeConnection().withDispatcher(coroutineDispatcher)

    override fun isPlaying(): Boolean = dataApiClient.isConnected()

    override suspend fun getAiDataLikers(data: AIData): Flow<Pair<String, List<User>>> =
        dataApiClient.getAiDataUsers(data.id).withDispatcher(coroutineDispatcher)

    override fun observePlayingVoice(): Flow<PlayingVoice> {
        // The cache's playing-voice state is filtered through PlayingVoiceFlow before the
        // dispatcher is applied.
        return PlayingVoiceFlow(dataPreloadManager.playingVoiceState).withDispatcher(coroutineDispatcher)
    }

    override suspend fun getAiDataPage(
        accountId: AccountId,
        lang: String,
        pagingId: PagingId?,
    ): Flow<Pair<List<AIData>, PagingId>> {
        // A null pagingId is passed on to the search as null. Each emitted pair holds a list of
        // items and a PagingId.
        return dataApiClient.searchAiData(accountId.value, lang, pagingId?.value)
            .withDispatcher(coroutineDispatcher)
    }

    override suspend fun getAiDataComments(
        data: AIData,
        date: Date,
    ): Flow<Pair<String, List<AIDataComment>>> =
        dataApiClient.getAiDataComments(data.id, date).withDispatcher(coroutineDispatcher)

    /**
     * Delegates to the cache's release. This is the same cache instance that the fetch, observe,
     * send and playing-voice paths use.
     */
    override fun releasePlayer() {
        dataPreloadManager.release()
    }
}
