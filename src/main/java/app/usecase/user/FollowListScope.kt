package app.usecase.user

import app.repository.FollowRepository
import app.repository2.UseCase

class FollowListScope(val repository: FollowRepository) : UseCase(1)
