package app.usecase.data

import app.repository.AiDataInteractionRepository
import app.repository2.UseCase

class GetDataUseCase(
    private val dataRepository: AiDataInteractionRepository
) : UseCase(1)
