/*
 * Offers two user-deletion flows. deleteUserFlow runs the full check-delete-reload chain, passing
 * DeleteUserFlow and DeleteUserErrorHandler to safeFlow. deleteAccountFlow only checks whether the
 * account name is deletable and deletes nothing. It wraps each Boolean in Success and handles its
 * errors inline.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.SignedInUser
import app.repository.UserRepository
import app.repository2.UseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

class DeleteUserUseCase @Inject constructor(val userRepository: UserRepository) : UseCase(1) {

    /** 削除できるか確かめてからユーザーを削除する。 */
    fun deleteUserFlow(signedInUser: SignedInUser): Flow<Resource<SignedInUser>> =
        safeFlow(DeleteUserFlow(this, signedInUser)::invoke, DeleteUserErrorHandler(this)::invoke)

    /** [accountName] のユーザーを削除できるか確かめる。 */
    fun deleteAccountFlow(accountName: String): Flow<Resource<Boolean>> = flow {
        log(" ValidUserDelete. accountName = $accountName")
        emit(Resource.Loading)
        userRepository.isUserDeletable(accountName).collect { emit(Resource.Success(it)) }
    }.catch {
        log(" ValidUserDelete error. exception = $it")
        emit(Resource.Failure(it.message, it))
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
