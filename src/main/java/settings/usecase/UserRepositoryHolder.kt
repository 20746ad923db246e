package settings.usecase

import app.repository.UserRepository

class UserRepositoryHolder(
  val userRepository: UserRepository
)
