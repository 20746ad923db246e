package app.aidata

import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchTeacherDataUseCase(private val aiDataRepository: AiDataRepository) : UseCase(1)
