package app.replacement

import javax.inject.Inject
import app.repository.ReplacementRepository
import app.repository2.UseCase

internal class ReplacementRepositoryHolder @Inject constructor(
    val replacementRepository: ReplacementRepository,
) : UseCase(1)
