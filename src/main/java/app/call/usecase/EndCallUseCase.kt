package app.call.usecase

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.CallRepository
import resource.Resource
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/** 通話を終了する (`POST messages/calls/end`)。 */
class EndCallUseCase @Inject constructor(
    private val messageRepository: CallRepository,
) : UseCase(1) {

    /**
     * Emits Loading first, then one Success for each value the repository emits.
     */
    operator fun invoke(chatId: ChatId, callId: CallId): Flow<Resource<Boolean>> = flow {

        Timber.tag(tag).d("EndCallUseCase start. chatId = $chatId callId = $callId")

        emit(Resource.Loading)

        messageRepository
            .endCall(chatId, callId)
            .collect {
                emit(Resource.Success(it))
            }
    }.catch { exception ->
        Timber.tag(tag).d("EndCallUseCase error. exception = $exception")
        // catch sits after the flow, so any repository error becomes a single Failure carrying the
        // exception message.
        emit(Resource.Failure(exception.message, exception))
        // Recorded after the Failure is emitted, so a Crashlytics call never delays the UI update.
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
