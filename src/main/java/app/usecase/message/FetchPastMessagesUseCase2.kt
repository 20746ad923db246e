package app.usecase.message

import javax.inject.Inject
import app.repository.CallRepository
import app.repository.UserRepository
import app.repository2.UseCase

class FetchPastMessagesUseCase2 @Inject constructor(
    val messageRepository: CallRepository,
    val userRepository: UserRepository,
) : UseCase(1)
