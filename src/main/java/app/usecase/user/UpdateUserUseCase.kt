/*
 * Entry points for changing a user. Each is built as a cold flow whose body runs in a helper
 * object, with upstream errors routed to a matching error helper.
 */
package app.usecase.user

import android.net.Uri
import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * userRepository is public because the helper classes reach the repository through this instance.
 */
class UpdateUserUseCase @Inject constructor(val userRepository: UserRepository) : UseCase(1) {

    /** ユーザの公開 / 非公開を更新する */
    fun updateUserFlow(isPrivate: Boolean, currentUser: User, signedInUser: SignedInUser): Flow<Resource<User>> =
        flow { UpdateUserSuspend(this@UpdateUserUseCase, isPrivate, currentUser, signedInUser)(this) }
            .catch { UpdateUserErrorSuspend(this@UpdateUserUseCase)(this, it) }

    /** プロフィール (名前・アカウント名・自己紹介・アイコン) を更新する */
    fun updateUser(
        name: String,
        accountName: String,
        bio: String,
        icon: Uri?,
        currentUser: User,
        signedInUser: SignedInUser,
    ): Flow<Resource<User>> =
        flow { UpdateUserInvoke(this@UpdateUserUseCase, name, accountName, bio, icon, currentUser, signedInUser).invoke(this) }
            .catch { UpdateUserErrorHandler(this@UpdateUserUseCase).invoke(this, it) }
}
