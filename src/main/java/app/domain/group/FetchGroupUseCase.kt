package app.domain.group

import javax.inject.Inject
import app.repository.GroupRepository
import app.repository2.UseCase

class FetchGroupUseCase @Inject constructor(
    val groupRepository: GroupRepository,
) : UseCase(1)
