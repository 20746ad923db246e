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
 * ミュートしたチャットの一覧 (GET chats/muted) を [criteriaDate] より前から取得するユースケース
 */
class GetCyreLioListUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    operator fun invoke(criteriaDate: Date, pageSize: Int?): Flow<Resource<List<Chat>>> =
        flow {
            log.i("GetCyreLioList start. criteriaDate = $criteriaDate pageSize = $pageSize")
            emit(Resource.Loading)
            // criteriaDate is passed as the first bound and null as the second.
            chatRepository.getChatsInRange(criteriaDate, null)
                .collect {
                    log.i("GetCyreLioList collect. it = $it")
                    // Each repository emission becomes one Success. Errors end the flow with a
                    // Failure.
                    emit(Resource.Success(it))
                }
        }.catch { e ->
            log.i("GetCyreLioList error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
