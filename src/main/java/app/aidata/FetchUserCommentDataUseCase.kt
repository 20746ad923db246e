package app.aidata

import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchUserCommentDataUseCase(
    val aiDataRepository: AiDataRepository,
) : UseCase(1)
