/*
 * Holds the AiDataRepository that FetchLikeDataFlow reads, and passes 1 to UseCase.
 */
package app.aidata

import javax.inject.Inject
import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchLikeDataUseCase @Inject constructor(val aiDataRepository: AiDataRepository) : UseCase(1)
