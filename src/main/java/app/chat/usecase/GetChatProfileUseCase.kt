package app.chat.usecase

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfile
import app.repository.ChatRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * チャットのプロフィール (メンバー、返信時間など) を取得する (GET chats/{chat_uuid})。
 * ViewModelFactory では FetchChatUseCase。
 */
class GetChatProfileUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    /**
     * refresh is passed through to the repository unchanged. It defaults to false.
     */
    operator fun invoke(chatId: ChatId, refresh: Boolean = false): Flow<Resource<ChatProfile>> =
        flow {
            log.i("GetChatProfile. chatId = $chatId refresh = $refresh")
            emit(Resource.Loading)
            // Each profile the repository emits becomes its own Success. Errors become one Failure
            // via catch.
            chatRepository.getChatProfile(chatId, refresh).collect {
                emit(Resource.Success(it))
            }
        }.catch { e ->
            log.i("GetChatProfile error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
