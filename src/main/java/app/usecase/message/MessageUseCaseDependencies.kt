package app.usecase.message

import app.repository.AiDataInteractionRepository
import app.repository.CallRepository

internal class MessageUseCaseDependencies(
    private val dataRepository: AiDataInteractionRepository,
    private val messageRepository: CallRepository
)
