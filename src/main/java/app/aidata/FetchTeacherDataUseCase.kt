/*
 * Declares its repository field as repository and calls UseCase with no argument, while the other
 * use cases pass 1.
 */
package app.aidata

import javax.inject.Inject
import app.repository.AiDataRepository
import app.repository2.UseCase

class FetchTeacherDataUseCase @Inject constructor(val repository: AiDataRepository) : UseCase()
