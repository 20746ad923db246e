/*
 * Calls the repository's setAiDataPublic for an item id, passing the refresh flag through. The
 * result is streamed as Loading, then Success with a Boolean. A false result or any upstream error
 * becomes a Failure and is recorded in Crashlytics.
 */
package app.usecase.data

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import exception.AirFriendException
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchDataVoiceUseCase @Inject constructor(
        private val dataRepository: AiDataInteractionRepository
) : UseCase(1) {

    suspend operator fun invoke(data: AIDataId, refresh: Boolean): Flow<Resource<Boolean>> = flow {
        log.w("FetchDataVoiceUseCase start. dataId = $data")

        // First we emit loading
        emit(Resource.Loading)

        dataRepository.setAiDataPublic(data, refresh).collect {
            log.w("FetchDataVoiceUseCase collect = $it")
            if (it == false) throw AirFriendException.AppException("failed")
            // False has already thrown by this point, so Success carries true whenever the reply
            // is true.
            emit(Resource.Success<Boolean>(data = it == true))
        }
    }.catch {
        log.w("FetchDataVoiceUseCase error. exception = ${it}")
        // Unlike the sibling use cases, this Failure carries a null message, so the only detail is
        // the throwable itself.
        emit(Resource.Failure(null, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
