package chat

import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.datastore.GartetraDataStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * いま開いているチャットの ID を見張るユースケース (開いていなければ null)
 */
class ObserveCurrentChatUseCase @Inject constructor(
    private val dataStore: GartetraDataStore,
) {
    operator fun invoke(): Flow<ChatId?> =
        dataStore.refreshToken.map { chatId -> if (chatId.isEmpty()) null else ChatId(chatId) }
}
