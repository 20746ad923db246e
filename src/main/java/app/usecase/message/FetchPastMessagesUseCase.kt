package app.usecase.message

import app.repository.CallRepository
import app.repository2.UseCase

class FetchPastMessagesUseCase (
    private val messageRepository: CallRepository,
): UseCase(1)
