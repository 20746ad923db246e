package app.usecase.message

import app.repository.ProfileRepository
import app.repository2.UseCase

class CommonUseCase(
    private val commonRepository: ProfileRepository,
) : UseCase(1)
