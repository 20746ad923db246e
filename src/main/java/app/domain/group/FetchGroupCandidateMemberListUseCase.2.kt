package app.domain.group

import app.repository.GroupRepository
import app.repository2.UseCase

class FetchGroupCandidateMemberListUseCase(
    val groupRepository: GroupRepository,
) : UseCase(1)
