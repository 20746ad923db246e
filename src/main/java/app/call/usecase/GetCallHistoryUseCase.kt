package app.call.usecase

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.call.CallId
import ai.gartetra.gartetra.domain.model.call.CallMessage
import app.repository.CallRepository
import resource.Resource
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/** 通話中のメッセージを until より前から読む (`GET messages/calls/{call_uuid}`)。 */
class GetCallHistoryUseCase @Inject constructor(
    private val messageRepository: CallRepository,
) : UseCase(1) {

    operator fun invoke(callId: CallId, until: Date?): Flow<Resource<List<CallMessage>>> = flow {

        Timber.tag(tag).d("GetCallHistoryUseCase start. callId = $callId until = $until")

        emit(Resource.Loading)

        messageRepository
            .getCallMessagesInRange(callId, until ?: Date(), Date(0))
            .collect {
                emit(Resource.Success(it))
            }
    }.catch { exception ->
        Timber.tag(tag).d("GetCallHistoryUseCase error. exception = $exception")
        // Any repository error ends the flow with one Failure after the earlier Loading.
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
