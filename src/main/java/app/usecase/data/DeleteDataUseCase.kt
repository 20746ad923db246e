/*
 * Reports an AI data item through the repository and turns the outcome into a stream of Resource
 * states: Loading first, then Success carrying the same item for each reply. A false reply, or any
 * error upstream, ends as a Failure that is also sent to Crashlytics.
 */
package app.usecase.data

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.ai.AIData
import exception.AirFriendException
import resource.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteDataUseCase @Inject constructor(
        private val dataRepository: AiDataInteractionRepository
) : UseCase(1) {

    suspend operator fun invoke(data: AIData): Flow<Resource<AIData>> = flow {
        log.w("DeleteData start. data = $data")

        // First we emit loading
        emit(Resource.Loading)

        dataRepository.reportAiData(data).collect {
            log.w("DeleteData collect. it = $it")
            // Only a reply of exactly false is treated as a failure; the exception is handled by
            // the catch below rather than reaching the collector.
            if (it == false) throw AirFriendException.AppException("failed")
            emit(Resource.Success<AIData>(data = data))
        }
    }.catch {
        log.w("DeleteData error. exception = ${it}")
        emit(Resource.Failure(it.message, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
