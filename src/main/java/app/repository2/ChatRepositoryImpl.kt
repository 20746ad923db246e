package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.ChatApiClient
import ai.gartetra.gartetra.domain.model.OfficialAccountType
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand
import app.flow.util.withDispatcher
import app.repository.ChatRepository
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * チャット (一覧・非表示・ミュート・グループ・公式チャット) のリポジトリ。
 * 取得した一覧は [getChatStateFlow] に持ち、未読のあるチャットの数を [getUnreadChatCount] で流す。
 */
class ChatRepositoryImpl @Inject constructor(
    private val chatApiClient: ChatApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), ChatRepository {

    private val chatStateFlow = MutableStateFlow<List<Chat>>(emptyList())

    override suspend fun deleteChat(chatId: ChatId): Flow<Boolean> =
        chatApiClient.deleteChat(chatId).withDispatcher(coroutineDispatcher)

    override suspend fun getChatProfile(chatId: ChatId, refresh: Boolean): Flow<ChatProfile> =
        chatApiClient.getChatProfile(chatId).withDispatcher(coroutineDispatcher)

    override fun getChatStateFlow(): StateFlow<List<Chat>> = chatStateFlow

    override suspend fun getChatsBetween(from: Date?, to: Date?): Flow<List<Chat>> =
        chatApiClient.getChatsBetween(from, to).withDispatcher(coroutineDispatcher)

    override suspend fun getChatsInRange(from: Date, to: Date?): Flow<List<Chat>> =
        chatApiClient.getChatsInRange(from, to).withDispatcher(coroutineDispatcher)

    override suspend fun getChatsSince(since: Date): Flow<List<Chat>> =
        chatApiClient.getChats(since).withDispatcher(coroutineDispatcher)

    override suspend fun getArchivedChats(start: Date, end: Date?): Flow<List<Chat>> =
        chatApiClient.getChatHistory(start, end).withDispatcher(coroutineDispatcher)

    override suspend fun getOfficialChatProfile(accountType: OfficialAccountType): Flow<ChatProfile> =
        chatApiClient.getOfficialChatProfile(accountType).withDispatcher(coroutineDispatcher)

    override fun getUnreadChatCount(): Flow<Int> =
        chatStateFlow.map { chats -> chats.count { it.unreadMessageCount > 0 } }

    override suspend fun createChat(chat: Chat): Flow<Pair<Boolean, Chat>> =
        chatApiClient.updateChat(chat).withDispatcher(coroutineDispatcher)

    override suspend fun syncChats(fullSync: Boolean, notify: Boolean) {
        getChatsSince(Date()).collect { chatStateFlow.value = it }
    }

    override suspend fun updateChatProfile(chatProfileUpdateCommand: ChatProfileUpdateCommand): Flow<Boolean> =
        chatApiClient.updateChatProfile(chatProfileUpdateCommand).withDispatcher(coroutineDispatcher)
}
