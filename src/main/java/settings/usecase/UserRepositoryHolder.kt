/*
 * Holds an injected UserRepository and exposes it as a public property, with no behaviour of its
 * own.
 */
package settings.usecase

import app.repository.UserRepository
import javax.inject.Inject

class UserRepositoryHolder @Inject constructor(
  val userRepository: UserRepository
)
