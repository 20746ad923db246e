package app.aidata

import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchAiTeacherDataUseCase(val aiDataRepository: AiDataRepository) : UseCase(1)
