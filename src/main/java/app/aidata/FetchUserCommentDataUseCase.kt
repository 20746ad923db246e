/*
 * Injectable holder of AiDataRepository; the flow and error handler read its repository and tag.
 */
package app.aidata

import javax.inject.Inject
import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchUserCommentDataUseCase @Inject constructor(
    val aiDataRepository: AiDataRepository,
) : UseCase(1)
