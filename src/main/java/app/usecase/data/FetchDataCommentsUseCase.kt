/*
 * Loads the comments of one AI data item from a given date and wraps them in Resource states:
 * Loading, then Success with the comment list for each reply. A reply for a different item, or any
 * upstream error, becomes a Failure and is recorded in Crashlytics.
 */
package app.usecase.data

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import exception.AirFriendException
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class FetchDataCommentsUseCase @Inject constructor(
        private val dataRepository: AiDataInteractionRepository
) : UseCase(1) {

    suspend operator fun invoke(data: AIData, date: Date): Flow<Resource<List<AIDataComment>>> = flow {
        log.w("FetchDataComments start. data = $data")

        // First we emit loading
        emit(Resource.Loading)

        dataRepository.getAiDataComments(data, date).collect {
            log.w("FetchDataComments collect. it = $it")
            // Each reply is a pair of item id and comments. If the id does not match this item's
            // id, the flow switches to the Failure path, so comments fetched for another item are
            // never emitted as Success.
            if (it.first != data.dataId.value) throw AirFriendException.AppException("failed")
            emit(Resource.Success<List<AIDataComment>>(data = it.second))
        }
    }.catch {
        log.w("FetchDataComments error. exception = ${it}")
        emit(Resource.Failure(it.message, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
