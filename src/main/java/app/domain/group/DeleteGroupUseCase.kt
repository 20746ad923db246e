/*
 * Deletes a group chat by id and reports Loading followed by Success(Unit) or Failure. Each
 * Boolean from the repository is mapped on its own: true emits Success, and false throws an
 * AppException that the catch block turns into a Failure with the message "failed" before sending
 * it to Crashlytics.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.chat.ChatId
import app.repository.GroupRepository
import app.repository2.UseCase
import resource.Resource
import exception.AirFriendException
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteGroupUseCase @Inject constructor(
    private val groupRepository: GroupRepository,
) : UseCase() {
    operator fun invoke(chatId: ChatId): Flow<Resource<Unit>> = flow {
        AppLog.tag(tag)
        AppLog.d("DeleteGroupUseCase start.")
        emit(Resource.Loading)
        groupRepository.deleteGroup(chatId.value).collect {
            AppLog.tag(tag)
            AppLog.d("DeleteGroupUseCase collect. it = $it")
            if (it) {
                emit(Resource.Success(Unit))
            } else {
                // Throwing here, rather than emitting Failure directly, sends the false case
                // through the same catch and Crashlytics path as repository errors.
                throw AirFriendException.AppException("failed", null)
            }
        }
    }.catch { exception ->
        AppLog.tag(tag)
        AppLog.d("DeleteGroupUseCase  error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
