package app.usecase.user

import javax.inject.Inject
import app.repository.FollowRepository
import app.repository2.UseCase

class FollowListScope @Inject constructor(val repository: FollowRepository) : UseCase(1)
