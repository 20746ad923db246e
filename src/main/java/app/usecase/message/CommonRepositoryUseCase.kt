package app.usecase.message

import javax.inject.Inject
import app.repository.ProfileRepository
import app.repository2.UseCase

class CommonRepositoryUseCase @Inject constructor(private val commonRepository: ProfileRepository) : UseCase(1)
