package app.domain.group

import ai.gartetra.gartetra.domain.model.account.Follow
import ai.gartetra.gartetra.domain.model.chat.Chat
import android.net.Uri
import app.flow.util.wrap
import app.repository.GroupRepository
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import logging.AppLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CreateNewGroupUseCase(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) : UseCase() {
    operator fun invoke(
        groupMembers: List<Follow>,
        groupTitle: String,
        imageUri: Uri,
    ): Flow<Resource<Chat>> = flow {
        AppLog.tag(tag)
        AppLog.d("CreateNewGroup start.")
        emit(Resource.Loading)
        userRepository
            .observeSignedInUser(false)
            .wrap {
                groupRepository.addGroupMembers(
                    image = imageUri,
                    title = groupTitle,
                    memberIds = groupMembers.map { it.account.id.value },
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
