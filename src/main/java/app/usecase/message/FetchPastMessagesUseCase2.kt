package app.usecase.message

import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase

class FetchPastMessagesUseCase2(
    private val messageRepository: CallRepository,
    private val userRepository: UserRepository,
) : UseCase(1)
