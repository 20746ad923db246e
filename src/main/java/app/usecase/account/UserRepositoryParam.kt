/*
 * Injectable UseCase declaring just an injected UserRepository property.
 */
package app.usecase.account

import javax.inject.Inject
import app.repository.UserRepository
import app.repository2.UseCase

class UserRepositoryParam @Inject constructor(
        val userRepository: UserRepository
) : UseCase(1)
