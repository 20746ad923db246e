package app.usecase.message

import javax.inject.Inject
import app.repository.AiDataInteractionRepository
import app.repository.CallRepository
import app.repository2.UseCase

class EditMessageUseCase @Inject constructor(
    val dataRepository: AiDataInteractionRepository,
    val messageRepository: CallRepository
) : UseCase(1)
