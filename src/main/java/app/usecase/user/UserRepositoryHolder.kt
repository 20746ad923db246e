package app.usecase.user

import app.repository.UserRepository

class UserRepositoryHolder(
    val userRepository: UserRepository
)
