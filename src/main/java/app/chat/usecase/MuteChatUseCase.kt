/*
 * Mutes or unmutes a chat by sending a profile-update command to the repository. The result is a
 * cold flow that emits Loading, then Success(true) for each true result, or a Failure that is also
 * reported to Crashlytics.
 */
package app.chat.usecase

import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.chat.ChatProfileUpdateCommand
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import app.repository.ChatRepository
import app.repository2.UseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class MuteChatUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : UseCase(1) {
    operator fun invoke(chatId: ChatId, isMute: Boolean): Flow<Resource<Boolean>> =
        flow {
            log.i("MuteChat. chatId = $chatId isMute = $isMute")
            emit(Resource.Loading)
            // isMute goes in the fifth command argument and the rest stay null. Success carries
            // true whether the chat is muted or unmuted.
            chatRepository.updateChatProfile(
                ChatProfileUpdateCommand(chatId, null, null, null, isMute, null, null, null)
            )
                .collect {
                    log.i("MuteChat collect. it = $it")
                    if (it) {
                        emit(Resource.Success(true))
                    } else {
                        throw AirFriendException.AppException("failed", null)
                    }
                }
        }.catch { e ->
            log.i("MuteChat error. exception = $e")
            // Failure is emitted before the exception is reported to Crashlytics, and then the
            // flow completes. If the repository flow ends without emitting anything, the caller
            // sees only Loading.
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
}
