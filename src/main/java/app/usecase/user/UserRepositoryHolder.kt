/*
 * Injectable holder whose only member is a public UserRepository.
 */
package app.usecase.user

import app.repository.UserRepository
import javax.inject.Inject

class UserRepositoryHolder @Inject constructor(
    val userRepository: UserRepository
)
