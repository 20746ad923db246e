package app.usecase.message

import app.repository.AiDataInteractionRepository
import app.repository.CallRepository
import app.repository2.UseCase

class EditMessageUseCase(
    private val dataRepository: AiDataInteractionRepository,
    private val messageRepository: CallRepository
) : UseCase(1)
