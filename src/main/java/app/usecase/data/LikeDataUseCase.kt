package app.usecase.data

import app.repository.AiDataInteractionRepository
import app.repository2.UseCase

class LikeDataUseCase(val dataRepository: AiDataInteractionRepository) : UseCase(1)
