package app.aidata

import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchTeacherDataUseCase(val repository: AiDataRepository) : UseCase()
