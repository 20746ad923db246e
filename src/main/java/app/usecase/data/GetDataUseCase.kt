/*
 * Takes the data interaction repository by injection and passes 1 to UseCase, but declares no
 * members of its own.
 */
package app.usecase.data

import javax.inject.Inject
import app.repository.AiDataInteractionRepository
import app.repository2.UseCase

class GetDataUseCase @Inject constructor(
    private val dataRepository: AiDataInteractionRepository
) : UseCase(1)
