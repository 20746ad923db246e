package app.aidata

import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchAiDataUseCase(val aiDataRepository: AiDataRepository) : UseCase(1)
