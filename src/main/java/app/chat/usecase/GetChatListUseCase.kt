package app.chat.usecase

import ai.gartetra.gartetra.domain.model.chat.Chat
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.ChatRepository
import app.repository2.UseCase
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * チャット一覧 (GET chats/in-chat-members) を [criteriaDate] より前から取得するユースケース
 */
class GetChatListUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    operator fun invoke(criteriaDate: Date?): Flow<Resource<List<Chat>>> =
        flow {
            log.i("GetChatList start. criteriaDate = $criteriaDate")
            emit(Resource.Loading)
            // A null criteriaDate means now, so the first page starts from the latest chats.
            chatRepository.getChatsSince(criteriaDate ?: Date())
                .collect {
                    log.i("GetChatList collect. it = $it")
                    // Each repository emission becomes its own Success, so collectors may see
                    // several.
                    emit(Resource.Success(it))
                }
        }.catch { e ->
            log.i("GetChatList error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
