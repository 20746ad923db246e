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
 * 非表示にしたチャットの一覧 (GET chats/hidden) を [fromDate] より前から取得するユースケース
 */
class GetHiddenChatListUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    operator fun invoke(fromDate: Date): Flow<Resource<List<Chat>>> =
        flow {
            log.i("GetHiddenChatList start. fromDate = $fromDate")
            emit(Resource.Loading)
            // fromDate is passed as the first bound and null as the second.
            chatRepository.getArchivedChats(fromDate, null)
                .collect {
                    log.i("GetHiddenChatList collect. it = $it")
                    // Each repository emission becomes one Success. Errors end the flow with a
                    // Failure.
                    emit(Resource.Success(it))
                }
        }.catch { e ->
            log.i("GetHiddenChatList error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
