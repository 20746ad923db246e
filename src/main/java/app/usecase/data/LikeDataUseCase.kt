/*
 * Injectable use case that gives LikeDataFlow and LikeDataErrorHandler their repository and log
 * tag.
 */
package app.usecase.data

import javax.inject.Inject
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase

class LikeDataUseCase @Inject constructor(val dataRepository: AiDataInteractionRepository) : UseCase(1)
