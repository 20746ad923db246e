package app.usecase.message

import javax.inject.Inject
import app.repository.ProfileRepository
import app.repository2.UseCase

class StorePhotoUseCase @Inject constructor(
    val commonRepository: ProfileRepository
): UseCase(1)
