package app.chat.usecase

import app.repository.ChatRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** チャット一覧を同期し直して、未読数を最新にする。 */
class UpdateUnreadCountUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) {
    fun updateUnreadCount(): Flow<Unit> = flow {
        // Unit is emitted only after syncChats returns. There is no Loading or catch here, so
        // exceptions reach the collector.
        chatRepository.syncChats(false, true)
        emit(Unit)
    }
}
