/*
 * Holds the UserRepository and the tag used by the publicity lambda and handler.
 */
package app.usecase.account

import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase

class PublicityRegistrationUseCase @Inject constructor(
        val userRepository: UserRepository
) : UseCase(1)
