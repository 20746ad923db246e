package app.usecase.message

import app.repository.MessageRepository
import app.repository.UserRepository
import app.repository2.UseCase

class MessageUserUseCase(
    val messageRepository: MessageRepository,
    val userRepository: UserRepository
): UseCase(1)
