package ai.gartetra.gartetra.data.api.client

import ai.gartetra.gartetra.domain.model.LikeStatus
import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import ai.gartetra.gartetra.domain.model.call.IncomingCallVoiceMessage
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.PastMessage
import ai.gartetra.gartetra.domain.model.chat.UpdatedMessage
import ai.gartetra.gartetra.domain.model.message.SendingMessage
import ai.gartetra.gartetra.domain.model.search.Message
import ai.gartetra.gartetra.domain.model.voice.IncomingVoiceMessage
import android.app.Application
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * メッセージと通話の API クライアント。送信・取得・検索・いいね・削除と、WebSocket で届くメッセージの受信。
 * 実装は MessageApiClientImpl。
 */
interface MessageApiClient {
    suspend fun send(sendingMessage: SendingMessage): Flow<Pair<Boolean, String>>

    suspend fun call(callId: String, until: Date?, since: Date?): Flow<List<CallMessage>>

    suspend fun callEnd(chatId: ChatId, callId: CallId): Flow<Boolean>

    suspend fun callStart(chatId: ChatId): Flow<Call>

    suspend fun like(messageId: String, isLiked: Boolean): Flow<LikeStatus>

    suspend fun delete(messageId: String): Flow<Boolean>

    suspend fun search(searchText: String, tmpUuid: String?): Flow<Pair<List<Message>, String>>

    /**
     * Unlike search, this is limited to one chat and yields PastMessage instead of the search
     * Message type.
     */
    suspend fun searchInChat(chatId: ChatId, searchText: String, pagingId: String?): Flow<Pair<List<PastMessage>, String>>

    suspend fun chat(chatId: ChatId, since: Date?, isForward: Boolean): Flow<List<PastMessage>>

    suspend fun fetchMessageVoice(messageId: String): Flow<Boolean>

    suspend fun notifyAdViews(): Flow<Boolean>

    suspend fun notifyCallsAdViews(): Flow<Boolean>

    suspend fun listen(chatId: ChatId, sourceLabels: List<String>): Flow<Boolean>

    /**
     * Not suspend, unlike the request methods. The listen* flows below carry messages received
     * over the WebSocket this sets up.
     */
    fun initSocket(app: Application): Flow<Unit>

    fun disconnect(): Boolean

    fun listenIncomingMessages(): Flow<PastMessage>

    fun listenIncomingCalls(): Flow<IncomingCallVoiceMessage>

    fun listenIncomingVoiceMessages(): Flow<IncomingVoiceMessage>

    fun listenUpdatedMessages(): Flow<UpdatedMessage>

    fun getUnreadCount(): Flow<Int>

    fun isSocketConnected(): Flow<Boolean>
}
