/*
 * Exposes the repository's signed-in-user flow under several names. Each one delegates to
 * observeSignedInUser, passing false unless the caller supplies the flag.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.SignedInUser
import app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UserFlowProvider @Inject constructor(val repository: UserRepository) {

    /** サインイン中のユーザーの Flow。 */
    val getUserFlow: Flow<SignedInUser> get() = repository.observeSignedInUser(false)

    fun getUserFlow(force: Boolean = false): Flow<SignedInUser> = repository.observeSignedInUser(force)

    fun user(): Flow<SignedInUser> = getUserFlow

    fun observeSignedInUser(isCaching: Boolean): Flow<SignedInUser> = repository.observeSignedInUser(isCaching)

    companion object {
        // The return type is star-projected, so callers see the elements only as Any?.
        fun getUserFlow(provider: UserFlowProvider): Flow<*> =
            (provider.repository as UserRepository).observeSignedInUser(false)
    }
}
