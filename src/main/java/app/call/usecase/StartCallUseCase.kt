/*
 * Wraps the repository's call stream for a chat in Resource states: Loading is emitted first, then
 * one Success for each call value the repository emits. Any exception upstream ends the flow with
 * a single Failure carrying its message, and the exception is also recorded in Crashlytics.
 */
package app.call.usecase

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.call.Call
import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.CallRepository
import resource.Resource
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class StartCallUseCase @Inject constructor(
    private val messageRepository: CallRepository,
) : UseCase(1) {

    operator fun invoke(chatId: ChatId): Flow<Resource<Call>> = flow {

        Timber.tag(tag).d("StartCallUseCase start. chatId = $chatId")

        emit(Resource.Loading)

        messageRepository
            .getCall(chatId)
            .collect {

                Timber.tag(tag).d("StartCallUseCase collect. it = $it")

                emit(Resource.Success(it))
            }
    }.catch { exception ->
        Timber.tag(tag).d("StartCallUseCase error. exception = $exception")
        // Emitting here works because catch sits downstream of the failed flow, so the collector
        // sees this Failure as the last value, after which collection ends.
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
