package app.replacement

import app.repository.ReplacementRepository
import app.repository2.UseCase

internal class ReplacementRepositoryHolder(
    val replacementRepository: ReplacementRepository,
) : UseCase(1)
