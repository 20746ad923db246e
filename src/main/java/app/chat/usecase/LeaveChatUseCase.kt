/*
 * Leaves a chat by asking the repository to delete it. The outcome is reported as a cold flow that
 * emits Loading, then Success(Unit) for each true result from the repository.
 */
package app.chat.usecase

import ai.gartetra.gartetra.domain.model.chat.ChatId
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import app.repository.ChatRepository
import app.repository2.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class LeaveChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    operator fun invoke(chatId: ChatId): Flow<Resource<Unit>> =
        flow {
            log.i("LeaveChatUseCase start. chatId = $chatId")
            emit(Resource.Loading)
            chatRepository.deleteChat(chatId)
                .collect {
                    log.i("LeaveChatUseCase collect. it = $it")
                    if (it) {
                        emit(Resource.Success(Unit))
                    } else {
                        // A false result is thrown so the catch below emits a Failure and records
                        // it. That catch also handles exceptions from deleteChat's own flow, but
                        // not exceptions from the downstream collector.
                        throw AirFriendException.AppException("failed", null)
                    }
                }
        }.catch { e ->
            log.i("LeaveChatUseCase error. exception = $e")
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
