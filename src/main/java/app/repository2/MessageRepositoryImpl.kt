/*
 * Routes message, chat, voice and call operations to the message API clients and keeps a local
 * voice cache in step with them. Most methods return the client's Flow moved onto the injected
 * dispatcher with flowOn, some with an onEach step that saves incoming voice entries to the cache
 * or writes the unread count into the signed-in user. Voice availability is checked against the
 * cache first, and only on a miss goes to the V2 client or the first client. markAllRead and
 * clearCache drop download entries tracked in the cache's three id maps and its per-account index,
 * while callActive holds whether a call is running.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.AvailabilityApiClient
import ai.gartetra.gartetra.data.api.client.MessageApiClient
import ai.gartetra.gartetra.domain.model.LikeStatus
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.aidata.PagingId
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import ai.gartetra.gartetra.domain.model.voice.VoiceSourceType
import app.cache.VoiceCache
import logging.AppLog
import app.repository.CallRepository
import app.repository.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import java.io.IOException
import java.util.Date

/**
 * dataPreloadManager is public, so the VoiceCache it holds can be reached by code holding this
 * repository.
 */
class MessageRepositoryImpl @Inject constructor(
    private val messageApiClient: MessageApiClient,
    private val messageApiClientV2: AvailabilityApiClient,
    private val userRepository: UserRepository,
    val dataPreloadManager: VoiceCache,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), CallRepository {

    /**
     * Starts at false and is public and mutable; isInCall reads its current value and
     * callActiveFlow exposes it read-only.
     */
    val callActive = MutableStateFlow(false)

    /**
     * This flow has no flowOn, so it runs in the collector's context.
     */
    override suspend fun deleteMessage(message: MessageModel): Flow<Boolean>  =
        messageApiClient.delete(message.id)

    override suspend fun checkVoiceAvailability(accessKey: String, callId: CallId?, listenInBackground: Boolean, forceV2: Boolean, forceV1: Boolean): Flow<Boolean?> {
        // A non-null callId looks the key up as a call voice, otherwise as a message voice.
        val sourceType = if (callId != null) VoiceSourceType.call else VoiceSourceType.message
        // On a cache hit the result is a one-item flow of null, letting collectors tell a cached
        // voice from a server answer; otherwise forceV2 picks the V2 client before the first
        // client is used.
        return if (dataPreloadManager.isCached(
                id = accessKey,
                type = sourceType,
                preloadDisabled = listenInBackground,
                callV1Disabled = forceV2,
            )) {
            flowOf(null)
        }
        else if (forceV2) messageApiClientV2.checkAvailability(accessKey)
        else messageApiClient.fetchMessageVoice(accessKey)
    }

    override suspend fun searchMessages(
        accessKey: String,
        cursor: PagingId?,
    ): Flow<Pair<List<Message>, String>> =
        messageApiClient.search(accessKey,
            cursor?.value
        ).flowOn(coroutineDispatcher)

    /**
     * Raw incoming voices first pass through ObserveIncomeVoiceContinuation, are then wrapped by
     * VoiceMessageFlow with the same ownerId and callId, and every resulting message is saved to
     * the cache.
     */
    override fun observeIncomingVoice(ownerId: ChatId, callId: CallId?): Flow<IncomingVoiceMessage> =
        VoiceMessageFlow(
            messageApiClient.listenIncomingVoiceMessages()
                .onEach(ObserveIncomeVoiceContinuation(ownerId, callId)),
            ownerId,
            callId,
        )
            .onEach {
                AppLog.writer.log("observeIncomeVoice. incomeVoice = $it")
                // The cache type follows callId as in checkVoiceAvailability; a message with no
                // speaker is stored under an AccountId built from an empty string.
                dataPreloadManager.save(
                    id = it.id,
                    type = if (callId != null) VoiceSourceType.call else VoiceSourceType.message,
                    accessKey = it.voiceUrl,
                    ownerId = it.speaker?.id ?: AccountId("")
                )
            }.flowOn(coroutineDispatcher)

    /**
     * Like observeIncomingVoice, but every entry is cached as a call voice regardless of any call
     * id.
     */
    override fun observeIncomingCallVoice(): Flow<IncomingCallVoiceMessage> =
        messageApiClient.listenIncomingCalls()
            .onEach {
                AppLog.writer.log("observeIncomeCallVoice. incomeCallVoice = $it")
                dataPreloadManager.save(
                    id = it.id,
                    type = VoiceSourceType.call,
                    accessKey = it.voiceUrl,
                    ownerId = it.speaker?.id ?: AccountId("")
                )
            }.flowOn(coroutineDispatcher)

    override suspend fun confirmCall(): Flow<Boolean> =
        messageApiClient.notifyCallsAdViews().flowOn(coroutineDispatcher)

    override suspend fun getCallMessagesInRange(
        callId: CallId,
        from: Date,
        to: Date,
    ): Flow<List<CallMessage>> =
        messageApiClient.call(callId.value, from, to).flowOn(coroutineDispatcher)

    override fun callActiveFlow() =
        callActive.asStateFlow()

    /**
     * Returns early without touching the cache when the owner has no entry in accountIndex.
     */
    override fun markAllRead(ownerId: AccountId) {
        val audioEntryIds = dataPreloadManager.accountIndex[ownerId] ?: return
        try {
            val downloadManager = dataPreloadManager.downloadManager
            val messageIds = dataPreloadManager.messageIds
            val dataIds = dataPreloadManager.dataIds
            val callIds = dataPreloadManager.callIds

            // filter builds a new list before forEach runs, so removing keys from the map inside
            // the loop does not disturb the iteration.
            messageIds.entries.filter { it.key in audioEntryIds }.forEach {
                downloadManager.remove(it.value)
                messageIds.remove(it.key)
            }
            dataIds.entries.filter { (it.key in audioEntryIds) }.forEach {
                downloadManager.remove(it.value)
                dataIds.remove(it.key)
            }
            callIds.entries.filter { (it.key in audioEntryIds) }.forEach {
                downloadManager.remove(it.value)
                callIds.remove(it.key)
            }

            // The owner's index entry is dropped only after all three maps are cleaned, so an
            // IOException thrown earlier leaves it in place and the exception is only recorded
            // with Crashlytics.
            dataPreloadManager.accountIndex.remove(ownerId)
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The repository itself is handed to StartCallContinuation, which sees each emitted value
     * before the collector does.
     */
    override suspend fun getCall(refMessage: ChatId) =
        messageApiClient.callStart(refMessage)
            .onEach(StartCallContinuation(this))
            .flowOn(coroutineDispatcher)

    override suspend fun getCallUrl(accessKey: String) {
        // Only the message-type cache entry for this key is cleared; nothing is fetched and the
        // function returns Unit.
        dataPreloadManager.clearCacheById(accessKey, VoiceSourceType.message)
    }

    /**
     * Each emitted count is stored as remainingPoint on the current signed-in user and then passed
     * on unchanged.
     */
    override fun observeUnreadCount(): Flow<Int> {
        return messageApiClient.getUnreadCount()
            .onEach { points ->
                val user = userRepository.observeSignedInUser(force = false).first()
                // first() suspends until the user flow emits, so the count reaches the collector
                // only after the user has been saved.
                userRepository.saveUser(user.copy(remainingPoint = points))
            }
            .flowOn(coroutineDispatcher)
    }

    override fun observeHasCall() =
        messageApiClient.isSocketConnected()
            .flowOn(coroutineDispatcher)

    override fun isInCall(): Boolean {
        return callActive.value
    }

    override fun observeUpdatedMessage(): Flow<UpdatedMessage> =
        messageApiClient.listenUpdatedMessages()
            .flowOn(coroutineDispatcher)

    override suspend fun sendMessage(message: SendingMessage): Flow<Pair<Boolean, String>> =
        messageApiClient.send(message)
            .flowOn(coroutineDispatcher)

    override suspend fun forwardMessages(
        chatId: ChatId,
        messageIds: List<String>
    ): Flow<Boolean> {
        return messageApiClient.listen(chatId, messageIds).flowOn(coroutineDispatcher)
    }

    /**
     * The cache is cleared at the moment this method is called, not when the returned flow is
     * collected, so each call resets the cache before exposing downloadEvents.
     */
    override fun observeMessages() =
        dataPreloadManager.let {
            it.clear()
            it.downloadEvents.asSharedFlow()
        }

    override fun releaseCall() {
        dataPreloadManager.clear()
    }

    override suspend fun setLikeStatus(id: String, like: Boolean): Flow<LikeStatus> =
        messageApiClient.like(id, like)
            .flowOn(coroutineDispatcher)


    /**
     * EndCallContinuation receives this repository and runs on each emitted result before the
     * collector sees it.
     */
    override suspend fun endCall(chatId: ChatId, callId: CallId): Flow<Boolean> {
        return messageApiClient.callEnd(chatId, callId)
            .onEach(EndCallContinuation(this))
            .flowOn(coroutineDispatcher)
    }

    override suspend fun requestCallPermission(): Flow<Boolean> =
        messageApiClient.notifyAdViews().flowOn(coroutineDispatcher)

    /**
     * No flowOn here, so the request runs in the collector's context.
     */
    override suspend fun getPastMessages(
        chatId: ChatId,
        before: Date?,
        stopOnOrBeforePurchase: Boolean,
    ): Flow<List<PastMessage>> =
        messageApiClient.chat(chatId, before, stopOnOrBeforePurchase)

    /**
     * Removes every tracked download from downloadManager before emptying each map, in message,
     * data, call order.
     */
    override suspend fun clearCache() {
        AppLog.writer.log("clearCache called.")
        with(dataPreloadManager){
            try {
                messageIds.also {
                    it.values.forEach { id -> downloadManager.remove(id) }
                    it.clear()
                }
                dataIds.also {
                    it.values.forEach { id -> downloadManager.remove(id) }
                    it.clear()
                }
                callIds.also {
                    it.values.forEach { id -> downloadManager.remove(id) }
                    it.clear()
                }
                // Cleared last, so an IOException from any earlier removal leaves accountIndex and
                // any maps not yet reached intact.
                accountIndex.clear()
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * The chatId, which may be null, and this repository are passed to
     * ObserveIncomeMessageContinuation, which sees each incoming message first.
     */
    override fun observeLastMessage(chatId: ChatId?): Flow<PastMessage> =
        messageApiClient.listenIncomingMessages()
            .onEach(ObserveIncomeMessageContinuation(chatId, this))
            .flowOn(coroutineDispatcher)

    /**
     * The cursor is unwrapped to its raw value, or null for the first page; the String in each
     * emitted pair comes from the client with its page of messages.
     */
    override suspend fun getPastMessagesPage(
        chatId: ChatId,
        accessKey: String,
        cursor: PagingId?,
    ): Flow<Pair<List<PastMessage>, String>> =
        messageApiClient.searchInChat(chatId, accessKey, cursor?.value)
            .flowOn(coroutineDispatcher)
}
