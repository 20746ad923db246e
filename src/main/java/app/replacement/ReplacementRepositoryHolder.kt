/*
 * Exposes an injected ReplacementRepository as a public property of a UseCase subclass.
 */
package app.replacement

import javax.inject.Inject
import app.repository.ReplacementRepository
import app.repository2.UseCase

class ReplacementRepositoryHolder @Inject constructor(
    val replacementRepository: ReplacementRepository,
) : UseCase(1)
