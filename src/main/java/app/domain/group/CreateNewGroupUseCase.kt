/*
 * Creates a group chat as a cold Flow of Resource values. It emits Loading, then waits on the
 * signed-in user stream and asks GroupRepository to add the chosen follows with the given title
 * and optional image. Each resulting Chat is wrapped in Success, and any upstream exception
 * becomes one Failure that is then reported to Crashlytics.
 */
package app.domain.group

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.Chat
import android.net.Uri
import kotlinx.coroutines.flow.flatMapConcat
import app.repository.GroupRepository
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CreateNewGroupUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) : UseCase() {
    operator fun invoke(
        groupMembers: List<Follow>,
        groupTitle: String,
        imageUri: Uri?,
    ): Flow<Resource<Chat>> = flow {
        AppLog.tag(tag)
        AppLog.d("CreateNewGroup start.")
        emit(Resource.Loading)
        // Each value from the signed-in-user stream starts one addGroupMembers call, and
        // flatMapConcat runs those calls one after another. The user value itself is ignored, and
        // only the account id values of the follows reach the repository, in list order.
        userRepository
            .observeSignedInUser(false)
            .flatMapConcat {
                groupRepository.addGroupMembers(
                    imageUri,
                    groupTitle,
                    groupMembers.map { it.account.id.value },
                )
            }
            .collect {
                AppLog.tag(tag)
                AppLog.d("CreateNewGroup collect. it = $it")
                emit(Resource.Success(it))
            }
    }.catch { exception ->
        AppLog.tag(tag)
        AppLog.d("CreateNewGroup error. exception = $exception")
        emit(Resource.Failure(exception.message, exception))
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
