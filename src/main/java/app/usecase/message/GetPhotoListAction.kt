package app.usecase.message

import app.repository.ProfileRepository
import app.repository2.UseCase

class GetPhotoListAction(
    val commonRepository: ProfileRepository,
) : UseCase(1)
